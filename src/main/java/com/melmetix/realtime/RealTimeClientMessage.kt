/*
 * Wraps one real-time message and derives its id and program date time from the JSON payload on
 * every read.
 */
package com.melmetix.realtime

import com.google.gson.JsonObject
import com.melmetix.serialization.extractStringOrEmpty
import com.melmetix.utils.parseISODateTime

data class RealTimeClientMessage(
    var event: String,
    val payload: JsonObject,
    val timeToken: Long,
    val category: String?,
    val channel: String,
    val priority: Int = 0
) {
    val id
        get() = payload["id"]?.asString

    /**
     * Epoch milliseconds of the parsed program_date_time, or 0 when parseISODateTime returns null.
     */
    val programDateTime: Long
        get() {
            extractStringOrEmpty(payload, "program_date_time").parseISODateTime()
                ?.let {
                    return it.toDate().time
                }
            return 0L
        }
}
