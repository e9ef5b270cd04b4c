/*
 * Holds the keys, uuid, optional origin, and PubNub heartbeat and presence-timeout settings for a
 * real-time client.
 */
package com.melmetix.realtime

data class RealTimeMessagingClientConfig(
    val subscriberKey: String,
    val authKey: String,
    val uuid: String,
    val publishKey: String? = null,
    val origin: String? = null,
    val pubnubHeartbeatInterval: Int,
    val pubnubPresenceTimeout: Int
)
