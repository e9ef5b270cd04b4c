/*
 * Gson deserializer turning a JSON number into a Date by scaling it by 1000, so 90 becomes 90000
 * milliseconds.
 */
package fr.telrobex.common.data.adapters

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type
import java.util.Date

object DateDeserializer : JsonDeserializer<Date> {
    // The server sends epoch seconds.
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): Date =
        Date(json.asLong * 1000L)
}
