package com.bridador.flagship.database

import androidx.room.TypeConverter
import org.json.JSONObject

/**
 * Stores a modification's JSON value as text.
 */
class Converters {
    @TypeConverter
    fun jsonToString(value: JSONObject?): String? = value?.toString()

    @TypeConverter
    fun stringToJson(value: String?): JSONObject? = value?.let { JSONObject(it) }
}
