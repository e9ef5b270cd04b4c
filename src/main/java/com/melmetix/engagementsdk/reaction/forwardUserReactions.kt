/*
 * Relays reactions queued on the session's internal channel to the producer.
 */
package com.melmetix.engagementsdk.reaction

import com.melmetix.engagementsdk.reaction.models.UserReaction
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.receiveAsFlow

internal suspend fun ReactionSession.forwardUserReactions(
    producerScope: ProducerScope<UserReaction>,
) {
    // Concurrent collectors of receiveAsFlow split items; none sees every one.
    _externalReactionChannel.receiveAsFlow()
        .collect(UserReactionForwarder(producerScope))
}
