/*
 * Pipes reaction space updates from the session's messaging client into a producer channel through
 * ReactionSpaceCollector.
 */
package com.melmetix.engagementsdk.reaction

import com.melmetix.engagementsdk.reaction.models.ReactionSpace
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.ProducerScope

internal suspend fun ReactionSession.collectReactionSpaceUpdates(
    coroutineScope: CoroutineScope,
    channel: ProducerScope<ReactionSpace>
) {
    // If the client or its flow is null, nothing is collected and this returns at once.
    reactionMessagingClient?.messageClientFlow?.collect(
        ReactionSpaceCollector(
            channel,
            coroutineScope
        )
    )
}
