/*
 * Holds the sign-in form's state as one immutable value: flags, typed credentials with their
 * validity, optional error message resources and nested password-rule and warning-alert states.
 */
package fr.telrobex.login.app.view.ui.signin

import androidx.annotation.StringRes
import fr.telrobex.login.app.view.ui.common.PasswordRulesUiState
import fr.telrobex.login.app.view.ui.common.WarningAlertUiState

/**
 * Every field has a default, so ConnectUiState() is a blank, idle form with no errors and no
 * warning alert; null error ids mean no message.
 */
data class ConnectUiState(
    val isLoading: Boolean = false,

    val email: String = "",
    val password: String = "",

    val isValidEmail: Boolean = false,
    val isValidPassword: Boolean = false,

    val isSuccess: Boolean = false,

    @StringRes
    val emailError: Int? = null,

    @StringRes
    val passwordError: Int? = null,

    @StringRes
    val accountError: Int? = null,

    val passwordRulesUiState: PasswordRulesUiState = PasswordRulesUiState(),
    val warningAlertUiState: WarningAlertUiState? = null
)
