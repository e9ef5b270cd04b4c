/*
 * Holds the dialog's title text and an optional subtitle message.
 */
package fr.telrobex.androidtv.login

data class LoginRequiredUiState(
    val title: String,
    val subtitle: String?,
)
