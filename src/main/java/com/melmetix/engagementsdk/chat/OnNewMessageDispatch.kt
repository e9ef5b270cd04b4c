/*
 * Hands one new message to the session's message listener, then to its reaction listener, skipping
 * any listener that is null.
 */
package com.melmetix.engagementsdk.chat

import com.melmetix.engagementsdk.publicapis.MelmeTixChatMessage

internal class OnNewMessageDispatch(private val session: ChatSession, private val message: MelmeTixChatMessage) {
    operator fun invoke() {
        session.msgListener?.onNewMessage(message)
        session.messageWithReactionListener?.onNewMessage(message)
    }
}
