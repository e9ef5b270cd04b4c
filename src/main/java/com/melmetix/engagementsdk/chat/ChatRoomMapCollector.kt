/*
 * Parses each upstream message's payload JSON into a ChatRoom with the shared gson instance and
 * passes the result to the wrapped collector.
 */
package com.melmetix.engagementsdk.chat

import com.melmetix.engagementsdk.chat.data.remote.ChatRoom
import com.melmetix.realtime.RealTimeClientMessage
import com.melmetix.serialization.gson
import kotlinx.coroutines.flow.FlowCollector

internal class ChatRoomMapCollector<T>(
    private val downstream: FlowCollector<ChatRoom>,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // A value that is not a RealTimeClientMessage throws ClassCastException here, and it
        // propagates out of collect.
        val realTimeClientMessage = value as RealTimeClientMessage
        val chatRoomResponse = gson.fromJson(
            realTimeClientMessage.payload,
            ChatRoom::class.java,
        )
        downstream.emit(chatRoomResponse)
    }
}
