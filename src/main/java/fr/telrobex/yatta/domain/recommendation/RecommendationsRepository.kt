package fr.telrobex.yatta.domain.recommendation

import fr.telrobex.common.domain.Section

/**
 * Contract for fetching a recommendations Section from a URL, optionally dropping empty playlists;
 * the result may be null.
 */
interface RecommendationsRepository {
    suspend fun getRecommendationsForUrl(
        url: String,
        removeEmptyPlaylist: Boolean = false
    ): Section?
}
