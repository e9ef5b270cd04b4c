/*
 * Holds what a warning alert needs: an optional message and button label as string resource ids,
 * callbacks for the first button and for closing, a composable slot for that button, and a
 * snackbar type that defaults to Warning.
 */
package fr.telrobex.login.app.view.ui.common

import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import fr.telrobex.login.app.view.ui.common.snackbar.SnackBarType

data class WarningAlertUiState(
    @StringRes
    val message: Int? = null,
    @StringRes
    val firstButtonLabel: Int? = null,
    val firstButtonAction: () -> Unit = {},
    val onCloseAction: () -> Unit = {},
    val firstButton: @Composable () -> Unit = {},
    val snackBarType: SnackBarType = SnackBarType.Warning(),
)
