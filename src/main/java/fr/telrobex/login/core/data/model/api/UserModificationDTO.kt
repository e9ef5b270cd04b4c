/*
 * The same profile fields as UserModification but without email; all are private, and only
 * username may be null.
 */
package fr.telrobex.login.core.data.model.api

data class UserModificationDTO (
    private val birthYear: String,
    private val birthMonth: String,
    private val birthDay: String,
    private val gender: String,
    private val zipCode: String,
    private val username: String?
)
