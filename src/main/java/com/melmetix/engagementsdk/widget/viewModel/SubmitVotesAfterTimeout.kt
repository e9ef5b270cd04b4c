package com.melmetix.engagementsdk.widget.viewModel

import com.melmetix.engagementsdk.core.data.models.NumberPredictionVotes
import com.melmetix.widget.parseDuration
import kotlinx.coroutines.delay

// Once the timeout passes, submits any unsent votes and then shows the results.
private suspend fun NumberPredictionViewModel.submitVotesAfterTimeout(
    timeout: String,
    selectedUserVotes: List<NumberPredictionVotes>
) {
    delay(parseDuration(timeout))
    // Skips resubmitting when a vote was already sent, avoiding duplicate submissions.
    if (!this.isVoteSubmitted) {
        lockInteractionAndSubmitVote(selectedUserVotes)
    }
    // Results are shown whether or not a vote was sent here.
    resultsState()
}
