package com.melmetix.engagementsdk.widget.viewModel

import kotlinx.coroutines.delay

import unnamed.hz5
import unnamed.mve

internal suspend fun QuizViewModel.lockInteractionUntil(timeout: Long) {

    // milliseconds left until the timeout, measured against the current UTC time
    val timeDiff = timeout - hz5.Q().E(mve.r("UTC")).P().Z()
    // A timeout already past gives a non-positive diff, so delay returns immediately.
    delay(timeDiff)
    this.disableInteractionFlow.value = true
}
