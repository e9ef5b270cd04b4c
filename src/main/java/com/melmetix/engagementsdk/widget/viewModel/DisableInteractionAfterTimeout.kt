package com.melmetix.engagementsdk.widget.viewModel

import kotlinx.coroutines.delay
import unnamed.hz5
import unnamed.mve

// Waits until the given point in time (epoch milliseconds, UTC) and then disables interaction.
private suspend fun NumberPredictionViewModel.disableInteractionAfterTimeout(timeout: Long) {
    val currentTime = hz5.Q().E(mve.r("UTC")).P().Z()
    // A deadline already passed gives a zero or negative delay, which returns immediately.
    delay(timeout - currentTime)
    this.disableInteractionFlow.value = true
}
