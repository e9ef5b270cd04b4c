/*
 * Holds the chat room events URL and the API polling interval.
 */
package com.melmetix.realtime.internal

data class MelmeTixMessagingClientParam(
    val chatRoomEventsUrl: String,
    val apiPollingInterval: Int
)
