// Stand-in for pubnub-kotlin 7.x (not served by Maven Central). Instead of PubNub's network, the
// clients that share a subscribe key meet on one in-process bus: what one publishes on a channel,
// or the message actions one adds or removes there, reach the listeners of every connected client
// subscribed to that channel, in order, on the bus's delivery thread. What reaches a subscribed
// client before it has any listener waits for its first listener.
package com.pubnub.api

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.pubnub.api.callbacks.SubscribeCallback
import com.pubnub.api.models.consumer.PNStatus
import com.pubnub.api.models.consumer.message_actions.PNMessageAction
import com.pubnub.api.models.consumer.pubsub.PNMessageResult
import com.pubnub.api.models.consumer.pubsub.message_actions.PNMessageActionResult
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicLong

class PubNub(config: PNConfiguration) {

    val configuration: PNConfiguration = config

    private val bus = Bus.forKey(configuration.subscribeKey)
    private val listeners = CopyOnWriteArrayList<SubscribeCallback>()
    private val waiting = mutableListOf<(SubscribeCallback) -> Unit>()
    private val channels: MutableSet<String> = ConcurrentHashMap.newKeySet()
    @Volatile
    private var connected = true

    init {
        bus.clients.add(this)
    }

    fun addListener(listener: SubscribeCallback) {
        bus.delivery.execute {
            listeners.add(listener)
            waiting.forEach { event -> event(listener) }
            waiting.clear()
        }
    }

    fun removeListener(listener: SubscribeCallback) {
        listeners.remove(listener)
    }

    fun subscribe(channels: List<String> = emptyList()) {
        this.channels.addAll(channels)
        connected = true
        status("PNConnectedCategory", channels)
    }

    fun unsubscribe(channels: List<String> = emptyList()) {
        this.channels.removeAll(channels.toSet())
    }

    fun unsubscribeAll() {
        channels.clear()
    }

    fun reconnect() {
        connected = true
        status("PNReconnectedCategory", channels.toList())
    }

    fun disconnect() {
        connected = false
    }

    fun destroy() {
        disconnect()
        listeners.clear()
        bus.clients.remove(this)
    }

    /**
     * The message is sent as JSON; its timetoken is returned.
     */
    fun publish(channel: String, message: Any): Endpoint<Long> = Endpoint(bus.delivery, "PNPublishOperation") {
        val element: JsonElement = gson.toJsonTree(message)
        val timetoken = bus.nextTimetoken()
        bus.deliver(channel) { client, listener ->
            listener.message(client, PNMessageResult(channel, element, configuration.userId.value, timetoken))
        }
        timetoken
    }

    fun addMessageAction(channel: String, messageAction: PNMessageAction): Endpoint<PNMessageAction> =
        Endpoint(bus.delivery, "PNAddMessageAction") {
            val action = messageAction.copy().apply {
                uuid = configuration.userId.value
                actionTimetoken = bus.nextTimetoken()
            }
            bus.actions.getOrPut(channel) { CopyOnWriteArrayList() }.add(action)
            bus.deliver(channel) { client, listener ->
                listener.messageAction(client, PNMessageActionResult("added", action, channel, action.actionTimetoken))
            }
            action
        }

    /**
     * Fails when no such action was added on the channel.
     */
    fun removeMessageAction(channel: String, messageTimetoken: Long, actionTimetoken: Long): Endpoint<Unit> =
        Endpoint(bus.delivery, "PNDeleteMessageAction") {
            val actions = bus.actions[channel].orEmpty()
            val action = actions.firstOrNull {
                it.messageTimetoken == messageTimetoken && it.actionTimetoken == actionTimetoken
            } ?: throw PubNubException("Message action not found")
            bus.actions[channel]?.remove(action)
            bus.deliver(channel) { client, listener ->
                listener.messageAction(client, PNMessageActionResult("removed", action, channel, bus.nextTimetoken()))
            }
        }

    private fun status(category: String, channels: List<String>) {
        val status = PNStatus(category, affectedChannels = channels)
        listeners.forEach { listener -> bus.delivery.execute { listener.status(this, status) } }
    }

    private class Bus {
        val clients = CopyOnWriteArrayList<PubNub>()
        val actions = ConcurrentHashMap<String, MutableList<PNMessageAction>>()
        val delivery: ExecutorService = Executors.newSingleThreadExecutor { runnable ->
            Thread(runnable, "pubnub-local-bus").apply { isDaemon = true }
        }
        private val lastTimetoken = AtomicLong()

        /**
         * PubNub timetokens count 100 ns steps since the epoch; each one here is unique and rising.
         */
        fun nextTimetoken(): Long = lastTimetoken.updateAndGet { last ->
            maxOf(last + 1, System.currentTimeMillis() * 10_000)
        }

        /**
         * Runs on the delivery thread.
         */
        fun deliver(channel: String, event: (PubNub, SubscribeCallback) -> Unit) {
            clients.filter { it.connected && channel in it.channels }.forEach { client ->
                if (client.listeners.isEmpty()) {
                    client.waiting.add { listener -> event(client, listener) }
                } else {
                    client.listeners.forEach { listener -> event(client, listener) }
                }
            }
        }

        companion object {
            private val buses = ConcurrentHashMap<String, Bus>()
            fun forKey(subscribeKey: String): Bus = buses.getOrPut(subscribeKey) { Bus() }
        }
    }

    private companion object {
        val gson = Gson()
    }
}

class PubNubException(message: String) : Exception(message)
