/*
 * Login credentials; only email is public, and rememberMe is true by default.
 */
package fr.telrobex.login.core.data.model.api

data class UserLoginDTO (
    val email: String,
    private val password: String,
    private val rememberMe: Boolean = true,
    private val device: String
)
