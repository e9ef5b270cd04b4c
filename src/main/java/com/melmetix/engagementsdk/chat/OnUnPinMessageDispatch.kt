/*
 * Passes an unpinned message id to both session listeners in order, skipping null ones.
 */
package com.melmetix.engagementsdk.chat

internal class OnUnPinMessageDispatch(private val session: ChatSession, private val pinMessageId: String) {
    operator fun invoke() {
        session.msgListener?.onUnPinMessage(pinMessageId)
        session.messageWithReactionListener?.onUnPinMessage(pinMessageId)
    }
}
