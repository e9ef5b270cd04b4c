/*
 * Runs text searches on the default dispatcher and remembers the last query so callers can skip
 * repeats. isValidQuery compares whitespace-free, lowercased forms of the new and last query and
 * needs at least MIN_QUERY_LENGTH characters. search records the query, fetches the results page,
 * keeps headline-playlist sections whose contents are not empty and retypes them to
 * SEARCH_REGULAR. Unlike the search page use case, an empty filtered list still gives a
 * SearchResult; only a missing page gives null.
 */
package fr.telrobex.yatta.domain.search

import fr.telrobex.common.domain.repositories.SearchResultsRepository
import fr.telrobex.common.provider.DispatcherProvider
import fr.telrobex.yatta.domain.search.model.SearchResult
import fr.telrobex.yatta.domain.section.mapper.ProxySectionTransformer
import fr.telrobex.yatta.domain.section.mapper.SectionType
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import java.util.Locale

class SearchUseCase(
    private val searchResultsRepository: SearchResultsRepository,
    private val proxySectionTransformer: ProxySectionTransformer,
    private val dispatcherProvider: DispatcherProvider
) {

    companion object {
        private const val MIN_QUERY_LENGTH = 3
    }

    private val defaultDispatcher: CoroutineDispatcher = dispatcherProvider.default

    private var lastQuery: String = ""

    private fun searchSectionTypes(): List<SectionType> {
        return listOf(
            SectionType.HEADLINE_PLAYLIST
        )
    }

    private fun normalizeQuery(query: String): String {
        return query.filterNot { it.isWhitespace() }.lowercase(Locale.ROOT)
    }

    fun isValidQuery(query: String): Boolean {
        val newQueryNormalized = normalizeQuery(query)
        val isLongEnough = newQueryNormalized.length >= MIN_QUERY_LENGTH
        // Example: a last query of "Foo Bar" and a new "foobar " both normalize to "foobar", so
        // the new one is rejected; "a b" normalizes to "ab" and fails on length 2.
        val isNew = normalizeQuery(lastQuery) != newQueryNormalized
        return isLongEnough && isNew
    }

    suspend fun search(newQuery: String): SearchResult? = withContext(defaultDispatcher) {
        // Set before the fetch, so a query whose page comes back null still counts as the last one
        // for isValidQuery.
        lastQuery = newQuery

        val searchResultsPage = searchResultsRepository.getSearchResultsPage(newQuery)
            ?: return@withContext null

        val allSections = searchResultsPage.collections.map { proxySectionTransformer.transform(it) }
        // Sections without contents (null) are kept, only empty ones are dropped
        val presentationSections = allSections
            .filter { searchSectionTypes().contains(it.type) }
            .filter { it.contents?.isEmpty() != true }
            .onEach { it.type = SectionType.SEARCH_REGULAR }

        return@withContext SearchResult(presentationSections)
    }

    fun getLastQuery() = lastQuery
}
