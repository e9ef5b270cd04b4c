/*
 * Completes a suspended reaction removal from a callback. A non-null response updates the local
 * listeners through the session's proxy and then resumes with a new empty response. An error
 * string resumes the caller with a failure instead.
 */
package com.melmetix.engagementsdk.chat

import com.melmetix.engagementsdk.publicapis.MelmeTixEmptyResponse
import kotlin.coroutines.Continuation

internal class RemoveMessageReactionResponseHandler(
    private val session: ChatSession,
    private val messageId: String?,
    private val myReaction: ChatMessageReaction,
    private val cont: Continuation<MelmeTixEmptyResponse>
) : (MelmeTixEmptyResponse?, String?) -> Unit {
    override fun invoke(response: MelmeTixEmptyResponse?, error: String?) {
        if (response != null) {
            // The token argument is null here, so only messageId identifies the message for the
            // listeners.
            session.proxyMsgListener.removeMessageReaction(null, messageId, myReaction.emojiId, myReaction.userId)
            cont.resumeWith(kotlin.Result.success(MelmeTixEmptyResponse()))
        }
        // Fails the continuation with an Exception whose message is the error text.
        error?.let {
            cont.resumeWith(kotlin.Result.failure(Exception(it)))
        }
    }
}
