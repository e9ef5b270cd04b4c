/*
 * Relays each reaction from the session's external removal flow into the producer channel
 * unchanged.
 */
package com.melmetix.engagementsdk.reaction

import com.melmetix.engagementsdk.reaction.models.UserReaction
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.FlowCollector

internal class RemoveUserReactionForwarder(
    private val channel: ProducerScope<UserReaction>
) : FlowCollector<UserReaction> {
    override suspend fun emit(value: UserReaction) {
        // Suspends until the channel accepts the value.
        channel.send(value)
    }
}
