/*
 * Waits out the parsed timeout string, then locks quiz interaction and submits the vote.
 */
package com.melmetix.engagementsdk.widget.viewModel

import com.melmetix.widget.parseDuration
import kotlinx.coroutines.delay

internal suspend fun QuizViewModel.lockInteractionAfterTimeout(timeout: String) {

    delay(parseDuration(timeout))

    this.lockInteractionAndSubmitVote()
}
