/*
 * Holds a new password together with the reset token that allows it to be set.
 */
package fr.telrobex.login.core.data.model.api

data class ResetPasswordWithNewPasswordDTO(
    private val newPassword : String,
    private val passwordResetToken: String
)
