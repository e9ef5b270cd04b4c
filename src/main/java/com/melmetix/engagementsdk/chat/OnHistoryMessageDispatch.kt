/*
 * Delivers a batch of history messages to the session's plain listener and then to its reaction
 * listener, each only when set.
 */
package com.melmetix.engagementsdk.chat

import com.melmetix.engagementsdk.publicapis.MelmeTixChatMessage

internal class OnHistoryMessageDispatch(private val session: ChatSession, private val messages: List<MelmeTixChatMessage>) {
    operator fun invoke() {
        session.msgListener?.onHistoryMessage(messages)
        session.messageWithReactionListener?.onHistoryMessage(messages)
    }
}
