/*
 * Notifies every delegate registered on the session of each incoming user reaction, running the
 * callbacks in the session's UI scope.
 */
package com.melmetix.engagementsdk.reaction

import com.melmetix.engagementsdk.reaction.models.UserReaction
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

internal class PubnubReactionCollector(
    private val reactionSession: ReactionSession
) : FlowCollector<UserReaction> {

    override suspend fun emit(value: UserReaction) {
        with(reactionSession) {
            // Because this launches, emit returns without waiting for the delegates to run.
            uiScope.launch {
                userReactionDelegateMap.values.forEach { delegate ->
                    delegate.onReactionAdded(value)
                }
            }
        }
    }
}
