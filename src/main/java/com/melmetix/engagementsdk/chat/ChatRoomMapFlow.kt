/*
 * Wraps a RealTimeClientMessage flow so that collecting it yields ChatRoom objects. Nothing runs
 * until collect is called, and each collect starts a new upstream collection.
 */
package com.melmetix.engagementsdk.chat

import com.melmetix.engagementsdk.chat.data.remote.ChatRoom
import com.melmetix.realtime.RealTimeClientMessage
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** map CHATROOM_UPDATED json to ChatRoom */
internal class ChatRoomMapFlow(
    private val upstream: Flow<RealTimeClientMessage>
) : Flow<ChatRoom> {

    override suspend fun collect(collector: FlowCollector<ChatRoom>) {
        upstream.collect(ChatRoomMapCollector(collector))
    }
}
