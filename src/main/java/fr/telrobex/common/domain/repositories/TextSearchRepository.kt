package fr.telrobex.common.domain.repositories

interface TextSearchRepository {
    /**
     * Null when the search failed; a cancelled search yields SearchCancelled instead.
     */
    suspend fun search(query: String): SearchResult?
}
