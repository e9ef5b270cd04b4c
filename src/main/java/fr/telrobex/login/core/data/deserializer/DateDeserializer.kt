/*
 * Gson deserializer that turns a JSON number of seconds into a Date, returning null instead of
 * throwing when the value is absent or unreadable.
 */
package fr.telrobex.login.core.data.deserializer

import java.lang.reflect.Type
import java.util.Date
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement

internal object DateDeserializer : JsonDeserializer<Date> {
    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): Date? {
        val timestamp = try {
            json?.asJsonPrimitive?.asLong
        } catch (e: Exception) {
            // Non-primitive input, JSON null or non-numeric text lands here, so bad data yields a
            // null Date; for example, 90 becomes Date(90000).
            null
        }
        // the timestamp is in seconds
        return timestamp?.toLong()?.let { Date(it * 1000) }
    }
}
