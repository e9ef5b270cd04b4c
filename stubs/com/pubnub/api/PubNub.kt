// Stand-in for pubnub-kotlin 7.x (com.pubnub.api, not served by Maven Central). There is no PubNub
// network here: the client keeps its channels and listeners, and tells the listeners of its
// connection state through status callbacks; no message arrives.
package com.pubnub.api

import com.pubnub.api.callbacks.SubscribeCallback
import com.pubnub.api.enums.PNReconnectionPolicy
import com.pubnub.api.enums.PNStatusCategory
import com.pubnub.api.models.consumer.PNStatus

data class UserId(val value: String)

class PNConfiguration(var userId: UserId) {
    var authKey: String = ""
    var publishKey: String = ""
    var subscribeKey: String = ""
    var origin: String = ""
    var reconnectionPolicy: PNReconnectionPolicy = PNReconnectionPolicy.NONE
    var heartbeatInterval: Int = 0
    var presenceTimeout: Int = 300
}

class PubNub(config: PNConfiguration) {
    val configuration: PNConfiguration = config

    private val listeners = mutableListOf<SubscribeCallback>()
    private val channels = linkedSetOf<String>()
    private var connected = false

    val subscribedChannels: List<String> get() = channels.toList()

    fun addListener(listener: SubscribeCallback) {
        listeners += listener
    }

    fun removeListener(listener: SubscribeCallback) {
        listeners -= listener
    }

    fun subscribe(channels: List<String> = emptyList()) {
        if (this.channels.addAll(channels)) setConnected(true)
    }

    fun unsubscribe(channels: List<String> = emptyList()) {
        this.channels.removeAll(channels.toSet())
        if (this.channels.isEmpty()) setConnected(false)
    }

    fun unsubscribeAll() = unsubscribe(channels.toList())

    fun reconnect() {
        if (channels.isNotEmpty()) setConnected(true)
    }

    fun disconnect() = setConnected(false)

    fun destroy() {
        disconnect()
        listeners.clear()
    }

    /** Nothing was stored, so the removal succeeds at once. */
    fun removeMessageAction(channel: String, messageTimetoken: Long, actionTimetoken: Long) =
        Endpoint(PNStatus(PNStatusCategory.PNAcknowledgmentCategory, error = false, channels = listOf(channel)))

    private fun setConnected(value: Boolean) {
        if (connected == value) return
        connected = value
        val category = if (value) PNStatusCategory.PNConnectedCategory else PNStatusCategory.PNDisconnectedCategory
        val status = PNStatus(category, error = false, channels = channels.toList())
        listeners.toList().forEach { it.status(this, status) }
    }

    class Endpoint internal constructor(private val status: PNStatus) {
        fun async(callback: (result: Unit?, status: PNStatus) -> Unit) = callback(Unit, status)
    }
}
