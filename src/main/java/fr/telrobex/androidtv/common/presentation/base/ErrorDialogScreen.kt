/*
 * Shows `ErrorScreen` inside a dialog. The dialog's visibility is held in local remembered state
 * that starts visible. Choosing either button hides the dialog first and then runs the matching
 * caller callback. A dismiss request only hides the dialog and runs neither callback.
 */
package fr.telrobex.androidtv.common.presentation.base

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.window.Dialog
import fr.telrobex.androidtv.R
import fr.telrobex.yatta.design.tv.theme.FtvTheme

@Composable
fun ErrorDialogScreen(
    modifier: Modifier = Modifier,
    title: String = stringResource(R.string.error_generic_title),
    primaryButtonText: String = stringResource(R.string.error_retry_button_text),
    secondaryButtonText: String? = null,
    onPrimaryAction: () -> Unit = { },
    onSecondaryAction: () -> Unit = { },
) {
    // Nothing here sets this back to true. Once the dialog is hidden, it stays hidden for as long
    // as this composable remains in composition.
    val showDialog = remember { mutableStateOf(true) }

    if (showDialog.value) {
        // Back or outside dismissal closes the dialog without notifying the caller.
        Dialog(onDismissRequest = { showDialog.value = false }) {
            // The caller's modifier is extended with background, border and padding. Because
            // padding comes after the border, the content is inset inside the rounded frame.
            // `primaryButtonText` is passed on as `ErrorScreen`'s retry label.
            ErrorScreen(
                modifier = modifier
                    .background(
                        color = FtvTheme.colors.bgSubtleWeaker,
                        shape = RoundedCornerShape(FtvTheme.borders.radius3xl),
                    )
                    .border(
                        width = FtvTheme.borders.width4xl,
                        color = FtvTheme.colors.innerBorderAccentWeakStatic,
                        shape = RoundedCornerShape(FtvTheme.borders.radius3xl),
                    )
                    .padding(
                        horizontal = FtvTheme.spacings.aroundComp5xl,
                        vertical = FtvTheme.spacings.aroundComp5xl,
                    ),
                title = title,
                retryButtonText = primaryButtonText,
                secondaryButtonText = secondaryButtonText,
                onRetry = {
                    showDialog.value = false
                    onPrimaryAction()
                },
                onSecondaryAction = {
                    showDialog.value = false
                    onSecondaryAction()
                }
            )
        }
    }
}
