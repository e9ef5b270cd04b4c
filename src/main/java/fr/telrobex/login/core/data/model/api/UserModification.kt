/*
 * Profile edits with a private email; all the other fields can be read.
 */
package fr.telrobex.login.core.data.model.api

data class UserModification (
    private val email: String,
    val birthYear: String,
    val birthMonth: String,
    val birthDay: String,
    val gender: String,
    val zipCode: String,
    val userName: String?
)
