/*
 * Cancellation callback for the user reaction flow: each call logs a debug message and then
 * cancels the held job.
 */
package com.melmetix.engagementsdk.reaction

import com.melmetix.engagementsdk.reaction.models.UserReaction
import com.melmetix.utils.LogLevel
import com.melmetix.utils.log
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.ProducerScope

internal class AddUserReactionFlowCancel(
    private val producerScope: ProducerScope<UserReaction>,
    private val job: Job
) : () -> Unit {
    override fun invoke() {
        log<ProducerScope<*>>(LogLevel.Debug) { AddUserReactionFlowCancelLog }
        // Cancelling also cancels that job's child coroutines.
        job.cancel()
    }
}
