/*
 * Wraps a job as a no-argument callback so callers can stop it, and logs at debug level when they
 * do.
 */
package com.melmetix.engagementsdk.reaction

import com.melmetix.engagementsdk.reaction.models.UserReaction
import com.melmetix.utils.LogLevel
import com.melmetix.utils.log
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.ProducerScope

internal class RemoveUserReactionFlowCancel(
    private val flowJob: Job,
    private val channel: ProducerScope<UserReaction>
) : () -> Unit {
    override fun invoke() {
        // Cancelling this job stops the collection it runs.
        flowJob.cancel()
        log(ProducerScope::class.java, LogLevel.Debug) {
            "remove user reaction flow cancel"
        }
    }
}
