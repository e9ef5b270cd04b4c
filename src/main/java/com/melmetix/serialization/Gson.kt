package com.melmetix.serialization

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.melmetix.utils.DateTime
import java.time.format.DateTimeFormatter

val isoUTCDateTimeFormatter: DateTimeFormatter = DateTimeFormatter.ISO_OFFSET_DATE_TIME

private fun gsonBuilder(): GsonBuilder = GsonBuilder()
    .registerTypeAdapter(DateTime::class.java, DateSerializer())
    .registerTypeAdapter(DateTime::class.java, DateDeserializer())

/**
 * The SDK's JSON reader and writer; nulls are left out of what it writes.
 */
val gson: Gson = gsonBuilder().create()

val gsonWithNullSupport: Gson = gsonBuilder().serializeNulls().create()

@JvmName("gsonInstance")
fun getGson(): Gson = gson

/**
 * The string at key, or "" when the key is missing or JSON null.
 */
fun extractStringOrEmpty(jsonObject: JsonObject, key: String): String =
    jsonObject.get(key)?.takeIf { !it.isJsonNull }?.asString ?: ""

@JvmName("extractStringOrEmptyOf")
fun JsonObject.extractStringOrEmpty(key: String): String = extractStringOrEmpty(this, key)
