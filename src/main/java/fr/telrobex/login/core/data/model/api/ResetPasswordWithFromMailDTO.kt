/*
 * Wraps one e-mail string, kept private so callers cannot read it.
 */
package fr.telrobex.login.core.data.model.api

data class ResetPasswordWithFromMailDTO(
    private val email: String
)
