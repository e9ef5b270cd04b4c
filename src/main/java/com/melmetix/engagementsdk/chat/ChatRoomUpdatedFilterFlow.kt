/*
 * Wraps a RealTimeClientMessage flow so that its collectors see only CHATROOM_UPDATED messages.
 * The check is done by ChatRoomUpdatedFilterCollector on each collect.
 */
package com.melmetix.engagementsdk.chat

import com.melmetix.realtime.RealTimeClientMessage
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Event CHATROOM_UPDATED
internal class ChatRoomUpdatedFilterFlow(
    private val upstream: Flow<RealTimeClientMessage>,
) : Flow<RealTimeClientMessage> {

    override suspend fun collect(collector: FlowCollector<RealTimeClientMessage>) {
        upstream.collect(ChatRoomUpdatedFilterCollector(collector))
    }
}
