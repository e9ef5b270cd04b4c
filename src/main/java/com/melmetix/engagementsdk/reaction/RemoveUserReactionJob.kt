/*
 * Queues a locally removed reaction for the removal stream and ignores null input.
 */
package com.melmetix.engagementsdk.reaction

import com.melmetix.engagementsdk.reaction.models.UserReaction

internal suspend fun ReactionSession.sendRemovedReaction(userReaction: UserReaction?) {
    // send may suspend until the channel takes it.
    userReaction?.let { _externalRemoveReactionChannel.send(it) }
}
