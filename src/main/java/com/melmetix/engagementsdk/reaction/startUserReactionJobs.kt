/*
 * Logs a launch message and starts two child coroutines in the given scope, returning without
 * waiting for either.
 */
package com.melmetix.engagementsdk.reaction

import com.melmetix.engagementsdk.reaction.models.UserReaction
import com.melmetix.utils.LogLevel
import com.melmetix.utils.log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.launch

// Collects realtime reactions and locally added reactions in parallel.
internal fun ReactionSession.startUserReactionJobs(
    producerScope: ProducerScope<UserReaction>,
    scope: CoroutineScope
) {
    log<CoroutineScope>(LogLevel.Debug) { AddUserReactionFlowLaunchLog }

    // Gets the launched coroutine's own scope, not the outer one.
    scope.launch { collectUserReactions(producerScope, this) }
    scope.launch { forwardUserReactions(producerScope) }
}
