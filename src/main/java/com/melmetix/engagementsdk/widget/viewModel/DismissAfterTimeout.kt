/*
 * Waits the duration parsed from a timeout string, then dismisses the widget with reason TIMEOUT.
 */
package com.melmetix.engagementsdk.widget.viewModel

import com.melmetix.engagementsdk.DismissAction
import com.melmetix.widget.parseDuration
import kotlinx.coroutines.delay

private suspend fun NumberPredictionViewModel.dismissAfterTimeout(timeout: String) {
    delay(parseDuration(timeout))
    dismissWidget(DismissAction.TIMEOUT)
}
