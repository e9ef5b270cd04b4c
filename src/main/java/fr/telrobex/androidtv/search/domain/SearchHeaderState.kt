/*
 * Holds the search header's query, optional message, and retry button visibility and action.
 */
package fr.telrobex.androidtv.search.domain

import fr.telrobex.androidtv.utils.Action

data class SearchHeaderState(
    val search: String = "",
    val text: String? = null,
    val isRetryButtonVisible: Boolean = false,
    val retryAction: Action? = null
)
