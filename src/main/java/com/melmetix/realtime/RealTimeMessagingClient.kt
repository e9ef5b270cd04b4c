/*
 * Defines a real-time messaging client: two flows deliver incoming messages, while methods manage
 * channel subscriptions and the client's lifecycle. The companion factory returns the
 * PubNub-backed implementation, built from a config and a coroutine scope.
 */
package com.melmetix.realtime

import com.melmetix.realtime.internal.InternalPubnubRealTimeMessagingClientImpl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

interface RealTimeMessagingClient {
    val messageActionFlow: Flow<RealTimeClientMessage>
    val messageClientFlow: Flow<RealTimeClientMessage>
    fun subscribe(channels: List<String>)
    fun unsubscribe(channels: List<String>)
    fun unsubscribeAll()
    fun destroy()
    fun stop()
    fun start()

    suspend fun removeMessageAction(channel: String, messageTimeToken: Long, pubnubActionToken: Long)
    companion object {
        fun getInstance(
            config: RealTimeMessagingClientConfig,
            scope: CoroutineScope
        ): RealTimeMessagingClient {
            return InternalPubnubRealTimeMessagingClientImpl(config, scope)
        }
    }
}
