package com.melmetix.engagementsdk.chat

import com.melmetix.engagementsdk.publicapis.MelmeTixEmptyResponse
import com.melmetix.engagementsdk.reaction.models.UserReaction
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

internal class UserReactionCallback(
    val cont: Continuation<UserReaction>,
    val melmeTixCallback: (MelmeTixEmptyResponse?, String?) -> Unit
) :
    (UserReaction?, String?) -> Unit {
    /**
     * A reaction resumes the continuation. An error string goes to melmeTixCallback and
     * resumes the continuation with an exception.
     */
    override fun invoke(userReaction: UserReaction?, error: String?) {
        userReaction?.let {
            cont.resume(it)
            userReaction.reactionId
        }
        error?.let {
            melmeTixCallback.invoke(null, it)
            cont.resumeWithException(Exception(it))
        }
    }
}
