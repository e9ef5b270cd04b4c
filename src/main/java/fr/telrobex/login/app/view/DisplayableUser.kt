package fr.telrobex.login.app.view

/**
 * User prepared to be displayed in the view.
 */
data class DisplayableUser(
    val username: String,
    val email: String,
    val birthMonth: String,
    val birthDay: String,
    val birthYear: String,
    val gender: String,
    val zipCode: String,
    val subscribeNewsletter: Boolean)
