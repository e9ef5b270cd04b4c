/*
 * Names the presence event kinds and holds the Gson type for string-keyed attribute maps.
 */
package com.melmetix.mobile.presence

import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

const val TIMEOUT_EVENT = "timeout"
const val JOIN_EVENT = "join"
const val LEAVE_EVENT = "leave"
const val STATE_CHANGE_EVENT = "state-change"
const val INTERVAL_EVENT = "interval"

/**
 * The anonymous TypeToken subclass keeps the Map<String, String> type arguments that erasure would
 * drop, so Gson can rebuild the map.
 */
val GSON_ATTRIBUTE_TYPE_DEF: Type = object : TypeToken<Map<String, String>>() {}.type
