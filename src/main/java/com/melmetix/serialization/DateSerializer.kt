/*
 * Lets Gson write a DateTime as a single JSON string produced by isoUTCDateTimeFormatter.
 */
package com.melmetix.serialization

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.melmetix.utils.DateTime
import java.lang.reflect.Type

class DateSerializer : JsonSerializer<DateTime> {
    override fun serialize(
        src: DateTime?,
        typeOfSrc: Type?,
        context: JsonSerializationContext?
    ): JsonElement {
        // The temporary object exists only so addProperty can wrap the formatted text in a
        // JsonElement, and that property is read straight back, so the result is a JSON string
        // primitive, not an object.
        return JsonObject().apply {
            addProperty(
                    "program_date_time",
                    isoUTCDateTimeFormatter.format(src).toString()
            )
        }["program_date_time"]
    }
}
