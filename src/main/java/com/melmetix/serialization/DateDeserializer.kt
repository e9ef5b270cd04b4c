/*
 * Lets Gson read a DateTime from JSON by passing the element's string value to parseISODateTime.
 */
package com.melmetix.serialization

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.melmetix.utils.DateTime
import com.melmetix.utils.parseISODateTime
import java.lang.reflect.Type

class DateDeserializer : JsonDeserializer<DateTime> {
    override fun deserialize(
        element: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): DateTime {
        // An element that is not a JSON primitive makes asString throw before any parsing happens.
        return (parseISODateTime(element.asString))
    }
}
