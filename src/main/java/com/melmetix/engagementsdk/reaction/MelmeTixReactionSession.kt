/*
 * Declares a session-level contract for listing, adding and removing user reactions and for
 * counting reactions per target. Request methods report through nullable (result, message)
 * callbacks. Changes can be observed in two ways: by registering keyed delegates, or by collecting
 * the three Flows for reaction space updates, added reactions and removed reactions.
 */
package com.melmetix.engagementsdk.reaction

import com.melmetix.engagementsdk.chat.chatreaction.ReactionPack
import com.melmetix.engagementsdk.chat.data.remote.MelmeTixPagination
import com.melmetix.engagementsdk.publicapis.MelmeTixEmptyResponse
import com.melmetix.engagementsdk.reaction.models.ReactionSpace
import com.melmetix.engagementsdk.reaction.models.TargetUserReactionCount
import com.melmetix.engagementsdk.reaction.models.UserReaction
import kotlinx.coroutines.flow.Flow

interface MelmeTixReactionSession {

    /**
     * The three filter ids default to null, so callers can omit any of them. Because the callback
     * is last, it can be passed as a trailing lambda.
     */
    fun getUserReactions(
        melmeTixPagination: MelmeTixPagination,
        targetId: String? = null,
        reactionId: String? = null,
        reactionById: String? = null,
        melmeTixCallback: (List<UserReaction>?, String?) -> Unit
    )

    fun addUserReaction(
        targetId: String,
        reactionId: String,
        customData: String? = null,
        melmeTixCallback: (UserReaction?, String?) -> Unit
    )

    fun removeUserReaction(
        userReactionId: String,
        melmeTixCallback: ((MelmeTixEmptyResponse?, String?) -> Unit)?
    )

    /**
     * This overload also takes the UserReaction being removed. A call that gives only an id and a
     * callback resolves to the two-parameter overload above.
     */
    fun removeUserReaction(
        userReactionId: String,
        userReaction: UserReaction? = null,
        melmeTixCallback: ((MelmeTixEmptyResponse?, String?) -> Unit)?
    )

    fun getUserReactionsCount(
        targetIds: List<String>,
        melmeTixPagination: MelmeTixPagination,
        melmeTixCallback: (List<TargetUserReactionCount>?, String?) -> Unit
    )

    /**
     * unSubscribeToUserReactionDelegate takes this same key to undo the registration.
     */
    fun subscribeToUserReactionDelegate(key: String, userReactionDelegate: UserReactionDelegate)

    fun unSubscribeToUserReactionDelegate(key: String)

    fun getReactionPacks(
        melmeTixCallback: (List<ReactionPack>?, String?) -> Unit
    )

    fun close()

    fun subscribeToReactionSpaceDelegate(
        key: String,
        reactionSpaceDelegate: ReactionSpaceDelegate
    )

    fun unSubscribeToReactionSpaceDelegate(key: String)

    val reactionSpaceUpdateFlow: Flow<ReactionSpace>
    val addUserReactionFlow: Flow<UserReaction>
    val removeUserReactionFlow: Flow<UserReaction>

    /**
     * The result type is Unit, so only the nullable String second argument carries information.
     */
    var callback: ((Unit?, String?) -> Unit)?
}
