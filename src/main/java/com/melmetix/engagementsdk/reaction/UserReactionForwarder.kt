/*
 * Passes each already decoded user reaction straight into the producer's channel, unchanged; send
 * suspends while that channel is full.
 */
package com.melmetix.engagementsdk.reaction

import com.melmetix.engagementsdk.reaction.models.UserReaction
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.FlowCollector

internal class UserReactionForwarder(
    private val producerScope: ProducerScope<UserReaction>
) : FlowCollector<UserReaction> {
    override suspend fun emit(value: UserReaction) {
        producerScope.send(value)
    }
}
