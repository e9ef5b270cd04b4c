/*
 * Callback that only cancels the held job when invoked, without logging.
 */
package com.melmetix.engagementsdk.reaction

import kotlinx.coroutines.Job

internal class ReactionSpaceUpdateCancel(
    private val job: Job
) : () -> Unit {
    override fun invoke() {
        job.cancel()
    }
}
