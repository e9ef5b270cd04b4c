/*
 * Shows a login error dialog with a title, a message and two buttons: a retry button that can be
 * shown disabled, and a second button that calls onDismiss. A preview renders it with empty
 * callbacks inside the app theme.
 */
package fr.telrobex.androidtv.common.presentation.dialog

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import fr.telrobex.androidtv.R
import fr.telrobex.yatta.design.tv.newdesign.components.button.label.ButtonState
import fr.telrobex.yatta.design.tv.newdesign.components.dialog.DialogBasic
import fr.telrobex.yatta.design.tv.newdesign.components.dialog.DialogButtonState
import fr.telrobex.yatta.design.tv.theme.FtvTheme
import kotlinx.collections.immutable.toImmutableList

@Composable
fun RetryLoginDialog(
    onRetry: () -> Unit,
    onDismiss: () -> Unit,
    onOptional: () -> Unit = {},
    retryDisabled: Boolean = false
) {
    // The order here is the order passed to DialogBasic: the retry button first, then the dismiss
    // button.
    val buttons = buildList {
        // retryDisabled changes only the button's state, and onRetry is still passed as its click
        // handler.
        add(DialogButtonState(
            label = stringResource(id = R.string.retry),
            onClick = onRetry,
            state = if (retryDisabled) ButtonState.Disabled else ButtonState.Secondary
        ))
        // This dismiss button reuses the exit dialog's confirm label text.
        add(DialogButtonState(
            label = stringResource(id = R.string.exit_app_dialog_confirm_button_text),
            onClick = onDismiss,
            state = ButtonState.Secondary
        ))
    }

    val dialogTitle = stringResource(id = R.string.error_sfr_login_title)
    val dialogMessage = stringResource(id = R.string.error_sfr_login_subtitle)

    // While retry is disabled, its button shows the disabled state.
    DialogBasic(
        title = dialogTitle,
        message = dialogMessage,
        buttons = buttons.toImmutableList(),
        onDismissRequest = onDismiss,
    )
}

@Preview
@Composable
fun PreviewRetryLoginDialog() {
    FtvTheme {
        RetryLoginDialog(onRetry = {}, onDismiss = {}, onOptional = {})
    }
}
