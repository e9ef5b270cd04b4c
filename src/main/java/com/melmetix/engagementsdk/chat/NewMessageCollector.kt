/*
 * Passes each new chat message it collects to the session's proxyMsgListener, in the order the
 * flow emits them.
 */
package com.melmetix.engagementsdk.chat

import com.melmetix.engagementsdk.publicapis.MelmeTixChatMessage
import kotlinx.coroutines.flow.FlowCollector

internal class NewMessageCollector(private val session: ChatSession) : FlowCollector<MelmeTixChatMessage> {
    override suspend fun emit(value: MelmeTixChatMessage) {
        session.proxyMsgListener.onNewMessage(value)
    }
}
