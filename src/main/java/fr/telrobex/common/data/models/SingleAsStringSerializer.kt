/*
 * Reads and writes Picto.Single as a bare JSON string rather than as an object, so it only works
 * with the JSON format.
 */
package fr.telrobex.common.data.models

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonEncoder
import kotlinx.serialization.json.jsonPrimitive

object SingleAsStringSerializer : KSerializer<Picto.Single> {
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("Picto.SingleAsString")

    override fun deserialize(decoder: Decoder): Picto.Single {
        // Reading the raw element needs the JSON format; any other decoder gets an
        // IllegalArgumentException.
        val jsonDecoder = decoder as? JsonDecoder ?: throw IllegalArgumentException("JsonDecoder required")
        // The content is the primitive's text, so the JSON number 42 becomes the url "42"; an
        // object or array here fails in jsonPrimitive.
        return Picto.Single(jsonDecoder.decodeJsonElement().jsonPrimitive.content)
    }

    override fun serialize(encoder: Encoder, value: Picto.Single) {
        val jsonEncoder = encoder as? JsonEncoder ?: throw IllegalArgumentException("JsonEncoder required")
        // This bare string is the shape PictoSerializer maps back to Single.
        jsonEncoder.encodeString(value.url)
    }
}
