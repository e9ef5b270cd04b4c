/*
 * Suspending, nullable fetch of a search results page for a query string.
 */
package fr.telrobex.common.domain.repositories

import fr.telrobex.common.domain.Page

interface SearchResultsRepository {
    suspend fun getSearchResultsPage(query: String): Page?
}
