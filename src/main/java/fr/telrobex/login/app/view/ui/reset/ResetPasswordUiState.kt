/*
 * Holds everything the password-reset screens render: loading and success flags, the typed email
 * and password, an optional warning alert, password-rule feedback and string-resource error ids.
 */
package fr.telrobex.login.app.view.ui.reset

import androidx.annotation.StringRes
import fr.telrobex.login.app.view.ui.common.PasswordRulesUiState
import fr.telrobex.login.app.view.ui.common.WarningAlertUiState

/**
 * Error fields hold string resource ids; null means no error is shown.
 */
data class ResetPasswordUiState(
    val isLoading: Boolean = false,
    val isSuccess: Boolean = false,
    val email: String = "",
    val password: String = "",
    val warningAlert: WarningAlertUiState? = null,
    val passwordRulesUiState: PasswordRulesUiState = PasswordRulesUiState(),
    @StringRes val serverError: Int? = null,
    @StringRes val emailError: Int? = null,
    @StringRes val passwordError: Int? = null
)
