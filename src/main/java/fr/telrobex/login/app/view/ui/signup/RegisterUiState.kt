/*
 * Holds one snapshot of the sign-up form: raw inputs, per-field validity flags, string-resource
 * error ids (null meaning no error) and loading, success, password-rule and email-warning
 * sub-states.
 */
package fr.telrobex.login.app.view.ui.signup

import androidx.annotation.StringRes
import fr.telrobex.login.app.common.utils.getCurrentYear
import fr.telrobex.login.app.view.ui.common.PasswordRulesUiState
import fr.telrobex.login.app.view.ui.common.WarningAlertUiState

/**
 * Every parameter has a default, so RegisterUiState() is an empty, idle form with all validity
 * flags false; currentYear is read once at construction, and copy() keeps that value rather than
 * calling getCurrentYear again.
 */
data class RegisterUiState(
    val isLoading: Boolean = false,
    val email: String = "",
    val password: String = "",
    val birthDate: String = "",
    val birthDateMillis: Long? = null,
    val zipCode: String = "",
    val gender: String = "",
    val newsLetterYesNo: String = "",
    val currentYear: Int = getCurrentYear(),

    val isValidEmail: Boolean = false,
    val isValidPassword: Boolean = false,
    val isValidBirthDate: Boolean = false,
    val isValidZipCode: Boolean = false,

    val isSuccess: Boolean = false,
    val passwordRulesUiState: PasswordRulesUiState = PasswordRulesUiState(),

    @StringRes val emailError: Int? = null,
    @StringRes val passwordError: Int? = null,
    @StringRes val birthDateError: Int? = null,
    @StringRes val zipCodeError: Int? = null,
    @StringRes val genderError: Int? = null,
    @StringRes val yesNoError: Int? = null,
    @StringRes val serverError: Int? = null,
    val emailWarning: WarningAlertUiState? = null,
)
