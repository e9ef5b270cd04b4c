/*
 * Queues a reaction on the internal channel that forwardUserReactions drains.
 */
package com.melmetix.engagementsdk.reaction

import com.melmetix.engagementsdk.reaction.models.UserReaction

internal suspend fun ReactionSession.sendUserReaction(reaction: UserReaction) {
    _externalReactionChannel.send(reaction)
}
