/*
 * Tells only the session's reaction listener to drop one reaction; the message token or id may be
 * null, and nothing happens without that listener.
 */
package com.melmetix.engagementsdk.chat

internal class RemoveMessageReactionDispatch(
    private val session: ChatSession,
    private val messagePubnubToken: Long?,
    private val messageId: String?,
    private val emojiId: String,
    private val userId: String
) {
    operator fun invoke() {
        session.messageWithReactionListener?.removeMessageReaction(
            messagePubnubToken,
            messageId,
            emojiId,
            userId
        )
    }
}
