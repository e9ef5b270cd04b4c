/*
 * Holds the home header's background image URL and whether to show it, with none shown by default.
 */
package fr.telrobex.androidtv.home.presentation

data class HomeHeaderUiState(
    val background: String? = null,
    val shouldShowBackground: Boolean = false,
)
