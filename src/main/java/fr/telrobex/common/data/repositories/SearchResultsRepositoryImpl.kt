/*
 * Runs a search through SearchResultsApiService with a fixed set of filters and converts the
 * response with JsonPageTransformer. Any exception is logged and null is returned.
 */
package fr.telrobex.common.data.repositories

import fr.telrobex.common.data.transformers.JsonPageTransformer
import fr.telrobex.common.data.utils.logException
import fr.telrobex.common.domain.Page
import fr.telrobex.common.domain.repositories.SearchResultsRepository

internal class SearchResultsRepositoryImpl(
  private val api: SearchResultsApiService,
  private val pageTransformer: JsonPageTransformer,
  private val platform: String
) : SearchResultsRepository {

  override suspend fun getSearchResultsPage(query: String): Page? {
    return try {
      // With the two entries below this gives "with-lives,with-collections", sent as one
      // comma-separated filters value.
      val filters = SEARCH_FILTERS.joinToString(",")
      val result = api.getSearch(platform, query, filters)
      pageTransformer.getPage(result)

    } catch (e: Exception) {
      logException(e)
      null
    }
  }

  companion object {
    /**
     * Sent with every search; the user's query cannot change these filters.
     */
    private val SEARCH_FILTERS = listOf("with-lives", "with-collections")
  }
}
