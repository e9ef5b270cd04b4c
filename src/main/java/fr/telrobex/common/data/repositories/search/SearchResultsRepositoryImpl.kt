/*
 * Fetches search results for a query from the search results API, with no caching, and always
 * sends a fixed filter list for lives and collections. A failed call is logged and gives null. A
 * successful one is turned into a domain Page by JsonPageTransformer.
 */
package fr.telrobex.common.data.repositories.search

import fr.telrobex.common.data.transformers.JsonPageTransformer
import fr.telrobex.common.domain.Page
import fr.telrobex.common.domain.models.Either
import fr.telrobex.common.domain.repositories.SearchResultsRepository
import timber.log.Timber

class SearchResultsRepositoryImpl(
    private val api: SearchResultsApiService,
    private val pageTransformer: JsonPageTransformer,
    private val platform: String,
) : SearchResultsRepository {

    override suspend fun getSearchResultsPage(query: String): Page? {
        // Sent as the single comma-separated value "with-lives,with-collections".
        val filters = SEARCH_FILTERS.joinToString(",")
        return when (val result = api.getSearch(platform, query, filters)) {
            is Either.Success -> result.value
            is Either.Failure -> {
                Timber.e(result.throwable)
                null
            }
        }?.let { page ->
            pageTransformer.getPage(page)
        }
    }

    companion object {
        private val SEARCH_FILTERS = listOf("with-lives", "with-collections")
    }
}
