/*
 * Bundles an article's optional event id, its body items and its related playlists.
 */
package fr.telrobex.androidtv.article.model

import fr.telrobex.common.domain.Section

data class ArticleResponse(
    val eventId: String?,
    val articles: List<ArticleItem>,
    val playlists: List<Section.Playlist>
)
