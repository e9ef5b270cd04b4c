/*
 * Forwards an error string and optional client message id to both session listeners, skipping
 * whichever one is null.
 */
package com.melmetix.engagementsdk.chat

internal class OnErrorMessageDispatch(private val session: ChatSession, private val error: String, private val clientMessageId: String?) {
    operator fun invoke() {
        session.msgListener?.onErrorMessage(error, clientMessageId)
        session.messageWithReactionListener?.onErrorMessage(error, clientMessageId)
    }
}
