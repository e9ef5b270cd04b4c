/*
 * Immutable screen state for code-based login: manual sign-in visibility, timer and code text, QR
 * drawable, loading and success flags.
 */
package fr.telrobex.login.tv.view.wall.login

import androidx.annotation.DrawableRes

data class LoginWithCodeUiState(
    val isManualSignInVisible : Boolean,
    val timerText: String? = null,
    val code: String? = null,
    @DrawableRes val qrCode: Int,
    val isLoading: Boolean = false,
    val isSuccess: Boolean = false
)
