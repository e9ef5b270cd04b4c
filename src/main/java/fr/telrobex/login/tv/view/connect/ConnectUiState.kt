/*
 * Immutable snapshot of the connect form's fields, loading flag and visibility toggles.
 */
package fr.telrobex.login.tv.view.connect

import androidx.annotation.StringRes

data class ConnectUiState(
    val isLoading: Boolean = false,
    val email: String = "",
    val password: String = "",
    @StringRes val error: Int? = null,
    val isPasswordInClearText: Boolean = false,
    val isSuccessVisible: Boolean = false
)
