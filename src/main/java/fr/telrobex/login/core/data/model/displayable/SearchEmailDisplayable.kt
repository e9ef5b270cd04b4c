/*
 * Holds the availability and display flags for a searched email.
 */
package fr.telrobex.login.core.data.model.displayable

data class SearchEmailDisplayable(
    val isAvailable: Boolean,
    val isSuggestion: Boolean,
    val message: String,
    val shouldDisplay: Boolean,
)
