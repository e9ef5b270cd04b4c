package com.melmetix.engagementsdk.reaction

import com.melmetix.engagementsdk.reaction.models.ReactionSpace
import com.melmetix.engagementsdk.reaction.models.UserReaction

/**
 * Told of the reactions added to and removed from the session's reaction space.
 */
interface UserReactionDelegate {
    fun onReactionAdded(reaction: UserReaction)
    fun onReactionRemoved(reaction: UserReaction)
}

/**
 * Told when the session's reaction space changes.
 */
interface ReactionSpaceDelegate {
    fun onReactionSpaceUpdated(reactionSpace: ReactionSpace)
}
