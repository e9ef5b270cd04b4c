/*
 * Collects messages from the shared user message delegate's flow and routes each one by type.
 * Alert banners and snackbars go to the snackbar host, dialogs go to the caller's callback, and
 * review requests start the in-app review launcher. The function suspends while collection runs,
 * so it must be called from a coroutine.
 */
package fr.telrobex.yatta.presentation.newui

import android.app.Activity

import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult

import fr.telrobex.yatta.commonfeatures.review.InAppReviewLauncher
import fr.telrobex.yatta.design.mobile.newdesign.components.dialog.MessageState
import fr.telrobex.yatta.presentation.view.snackbar.UserMessageDelegate

suspend fun MessageSnackbarCollector(
    snackbarHostState: SnackbarHostState,
    inAppReviewLauncher: InAppReviewLauncher,
    activity: Activity,
    dialogState: (MessageState.DialogUiState) -> Unit,
) {
    UserMessageDelegate.event.collect { uiState ->
        // Dismiss the snackbar currently shown, if any
        snackbarHostState.currentSnackbarData?.dismiss()
        when (uiState) {
            is MessageState.AlertBannerUiState -> {
                snackbarHostState.showSnackbar(uiState)
            }

            is MessageState.DialogUiState -> {
                dialogState(uiState)
            }

            is MessageState.SnackbarUiState -> {
                // showSnackbar suspends until the snackbar is dismissed or its action is tapped,
                // so later messages wait behind it.
                val snackbarResult = snackbarHostState.showSnackbar(uiState)
                if (snackbarResult == SnackbarResult.ActionPerformed) {
                    // When no click handler is set, the action tap just dismisses any snackbar
                    // still showing.
                    uiState.action?.onClick?.invoke() ?: snackbarHostState.currentSnackbarData?.dismiss()
                }
            }

            is MessageState.InAppReview -> {
                inAppReviewLauncher.launch(activity)
            }
        }
    }
}
