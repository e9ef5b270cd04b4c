/*
 * Shows a basic dialog that asks whether to exit the app. It has a confirm button and a dismiss
 * button, both in the secondary style, and a preview renders it inside the app theme.
 */
package fr.telrobex.androidtv.common.presentation.dialog

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import fr.telrobex.androidtv.R
import fr.telrobex.yatta.design.tv.newdesign.components.button.label.ButtonState
import fr.telrobex.yatta.design.tv.newdesign.components.dialog.DialogBasic
import fr.telrobex.yatta.design.tv.newdesign.components.dialog.DialogButtonState
import fr.telrobex.yatta.design.tv.theme.FtvTheme
import kotlinx.collections.immutable.persistentListOf

@Composable
fun ExitAppDialog(onConfirm: () -> Unit, onDismiss: () -> Unit) {
    val confirm = stringResource(id = R.string.exit_app_dialog_confirm_button_text)
    val dismiss = stringResource(id = R.string.exit_app_dialog_dismiss_button_text)
    val dialogTitle = stringResource(id = R.string.exit_app_dialog_title)
    
    // The list is rebuilt only when a callback or a label changes, so the dialog gets the same
    // list instance across recompositions.
    val buttons = remember(onConfirm, onDismiss, confirm, dismiss) {
        persistentListOf(
            DialogButtonState(confirm, onConfirm, ButtonState.Secondary),
            DialogButtonState(dismiss, onDismiss, ButtonState.Secondary)
        )
    }

    // onDismissRequest reuses onDismiss, so a dismiss request from outside the buttons has the
    // same effect as the dismiss button.
    DialogBasic(
        title = dialogTitle,
        buttons = buttons,
        onDismissRequest = onDismiss
    )
}

@Preview
@Composable
fun ExitAppDialogPreview() {
    FtvTheme {
        ExitAppDialog(onConfirm = {}, onDismiss = {})
    }
}
