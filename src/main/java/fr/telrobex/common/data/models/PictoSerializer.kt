/*
 * Chooses how to decode a Picto from the shape of its JSON element: a bare value becomes Single,
 * and an object becomes ByAge.
 */
package fr.telrobex.common.data.models

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.JsonContentPolymorphicSerializer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

object PictoSerializer : JsonContentPolymorphicSerializer<Picto>(Picto::class) {
    override fun selectDeserializer(element: JsonElement): DeserializationStrategy<Picto> {
        // Any primitive, numbers included, goes to Single; arrays reach the error branch.
        return when (element) {
            is JsonPrimitive -> Picto.Single.serializer()
            is JsonObject -> Picto.ByAge.serializer()
            else -> throw SerializationException("Unsupported Picto JSON: $element")
        }
    }
}
