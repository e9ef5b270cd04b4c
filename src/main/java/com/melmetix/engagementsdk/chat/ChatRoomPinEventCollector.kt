/*
 * Receives pin events already paired with their type and routes each one to the session's message
 * listener, which is called inside emit on the collecting coroutine.
 */
package com.melmetix.engagementsdk.chat

import com.melmetix.common.model.PubnubChatEventType
import com.melmetix.engagementsdk.chat.data.remote.PinMessageInfo
import kotlinx.coroutines.flow.FlowCollector

// Event MESSAGE_PINNED MESSAGE_UNPINNED
internal class ChatRoomPinEventCollector(
    private val session: ChatSession,
) : FlowCollector<Pair<PubnubChatEventType, PinMessageInfo>> {

    override suspend fun emit(value: Pair<PubnubChatEventType, PinMessageInfo>) {
        when (value.first) {
            PubnubChatEventType.MESSAGE_PINNED -> {
                // Pinning hands over the full PinMessageInfo, but unpinning passes only its id.
                session.proxyMsgListener.onPinMessage(value.second)
            }
            PubnubChatEventType.MESSAGE_UNPINNED -> {
                session.proxyMsgListener.onUnPinMessage(value.second.id)
            }
            else -> {
                // Any other event type is dropped without calling the listener.
                Unit
            }
        }
    }
}
