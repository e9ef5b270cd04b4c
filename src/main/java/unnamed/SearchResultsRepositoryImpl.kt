/*
 * Fetches one page of search results for a query from the API service, filtered to lives and
 * collections, and converts the raw response into a Page through the page transformer. A failed
 * call is logged and yields null without running the transformer.
 */
package unnamed

import fr.telrobex.common.data.repositories.search.SearchResultsApiService
import fr.telrobex.common.data.transformers.JsonPageTransformer
import fr.telrobex.common.domain.models.Either

internal class SearchResultsRepositoryImpl(
    private val api: SearchResultsApiService,
    private val pageTransformer: JsonPageTransformer,
    private val platform: String,
) : SearchRepository{

    private companion object {
        private val filterTypes = listOf(
            "with-lives",
            "with-collections",
        )
    }

    override suspend fun getSearchResultsPage(query: String): Page? =
        when (
            val result = api.getSearch(
                platform = platform,
                query = query,
                types = filterTypes.joinToString(separator = ","),
            )
        ) {
            is Either.Success -> result.value
            is Either.Failure -> {
                Logger.d(result.throwable)
                null
            }
        }?.let { pageTransformer.getPage(it) }
}
