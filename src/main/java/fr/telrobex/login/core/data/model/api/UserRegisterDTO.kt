/*
 * Everything needed to register a new account. Every field is private, consent is true by default,
 * and subscribe has to be given explicitly.
 */
package fr.telrobex.login.core.data.model.api

data class UserRegisterDTO (
    private val username: String,
    private val email: String,
    private val password: String,
    private val birthYear: String,
    private val birthMonth: String,
    private val birthDay: String,
    private val gender: String,
    private val zipCode: String,
    private val subscribe: Boolean,
    private val consent: Boolean = true,
    private val device: String
)
