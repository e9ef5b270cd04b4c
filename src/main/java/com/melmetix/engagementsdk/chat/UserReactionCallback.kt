package com.melmetix.engagementsdk.chat

import com.melmetix.engagementsdk.publicapis.MelmeTixEmptyResponse
import com.melmetix.engagementsdk.reaction.models.UserReaction
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class UserReactionCallback(
    val cont: Continuation<UserReaction>,
    val melmeTixCallback: (MelmeTixEmptyResponse?, String?) -> Unit
) :
    (UserReaction?, String?) -> Unit {
    /**
     * A reaction resumes the continuation. An error string goes only to melmeTixCallback and
     * leaves the continuation suspended.
     */
    override fun invoke(t: UserReaction?, s: String?) {
        t?.let {
            cont.resume(it)
            val userReaction = t
            userReaction.reactionId
        }
        s?.let {
            melmeTixCallback.invoke(null, it)
        }
    }
}
