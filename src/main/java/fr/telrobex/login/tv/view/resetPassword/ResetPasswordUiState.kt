/*
 * Immutable snapshot of the reset screen: loading flag, optional string-resource error and typed
 * email.
 */
package fr.telrobex.login.tv.view.resetPassword

import androidx.annotation.StringRes

data class ResetPasswordUiState(
    val isLoading: Boolean = false,
    @param:StringRes val error: Int? = null,
    val email: String = ""
)
