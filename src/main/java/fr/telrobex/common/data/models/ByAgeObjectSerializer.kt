/*
 * Converts Picto.ByAge to and from a JSON object that maps ages, written as string keys, to string
 * values, so {"3": "a.png"} becomes age 3 mapped to a.png. Both directions work only with JSON
 * encoders and decoders.
 */
package fr.telrobex.common.data.models

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonEncoder
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonPrimitive

object ByAgeObjectSerializer : KSerializer<Picto.ByAge> {
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("Picto.ByAgeObject")

    override fun deserialize(decoder: Decoder): Picto.ByAge {
        require(decoder is JsonDecoder) { "JsonDecoder required" }
        val elem = decoder.decodeJsonElement()
        require(elem is JsonObject) { "Expected JsonObject for Picto.ByAge" }
        // Each key must parse as an Int and each value must be a JSON primitive, so a key such as
        // "x" throws NumberFormatException and a nested value fails.
        val map = elem.entries.associate { it.key.toInt() to it.value.jsonPrimitive.content }
        return Picto.ByAge(map)
    }

    override fun serialize(encoder: Encoder, value: Picto.ByAge) {
        require(encoder is JsonEncoder) { "JsonEncoder required" }
        val obj = buildJsonObject {
            // Writing keys as decimal strings lets deserialize read them back.
            for ((k, v) in value.urls) put(k.toString(), JsonPrimitive(v))
        }
        encoder.encodeJsonElement(obj)
    }
}
