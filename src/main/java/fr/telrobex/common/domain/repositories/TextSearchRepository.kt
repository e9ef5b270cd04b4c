package fr.telrobex.common.domain.repositories

interface TextSearchRepository {
    /**
     * Never returns null; a cancelled search yields SearchCancelled instead.
     */
    suspend fun search(query: String): SearchResult
}
