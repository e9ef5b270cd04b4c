/*
 * Feeds one producer channel from two sources of removed reactions: removal events from the
 * messaging client, and reactions queued through the session's external removal channel.
 */
package com.melmetix.engagementsdk.reaction

import com.melmetix.engagementsdk.reaction.models.UserReaction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

internal fun ReactionSession.collectRemoveUserReactions(
    coroutineScope: CoroutineScope,
    channel: ProducerScope<UserReaction>
) {
    // Both launches return immediately, so the function does not wait for either collector.
    coroutineScope.launch {
        reactionMessagingClient?.messageClientFlow?.collect(
            RemoveReactionMessageCollector(channel, this)
        )
    }
    coroutineScope.launch {
        _externalRemoveReactionChannel.receiveAsFlow().collect(RemoveUserReactionForwarder(channel))
    }
}
