/*
 * Feeds the session's realtime message flow through AddUserReactionCollector, suspending until
 * that flow ends or is cancelled.
 */
package com.melmetix.engagementsdk.reaction

import com.melmetix.engagementsdk.reaction.models.UserReaction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.ProducerScope

internal suspend fun ReactionSession.collectUserReactions(
    producerScope: ProducerScope<UserReaction>,
    scope: CoroutineScope,
) {
    // A null client or flow skips collection.
    reactionMessagingClient?.messageClientFlow?.collect(AddUserReactionCollector(producerScope, scope))
}
