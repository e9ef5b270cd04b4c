/*
 * Turns a flow of chat rooms into a flow of their ids. Each collect call collects the upstream
 * again through a new ChatRoomIdCollector, so nothing runs until collected.
 */
package com.melmetix.engagementsdk.chat

import com.melmetix.engagementsdk.chat.data.remote.ChatRoom
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ChatRoomIdFlow(
    private val upstream: Flow<ChatRoom?>
) : Flow<String?> {

    override suspend fun collect(collector: FlowCollector<String?>) {
        upstream.collect(ChatRoomIdCollector(collector))
    }
}
