/*
 * Immutable domain model of one article: body items, tags and subtags, an optional call to action,
 * playlists, a tracking marker and a url.
 */
package fr.telrobex.yatta.domain.article

import fr.telrobex.common.domain.CallToAction
import fr.telrobex.common.domain.Item
import fr.telrobex.common.domain.Section
import fr.telrobex.tracking.models.MarkerPiano

/**
 * eventId, items, marker and url have no defaults and must always be passed; the other fields fall
 * back to empty lists, null or false.
 */
data class ArticleResponse(
    val eventId: String?,
    val items: List<ArticleItem>,
    val tag: List<Item.Tag> = emptyList(),
    val subtag: List<Item.Tag> = emptyList(),
    val callToAction: CallToAction? = null,
    val collections: List<Section.Playlist> = emptyList(),
    val marker: MarkerPiano?,
    val url: String?,
    // set by the View layer's GetArticlesUseCase from the first subtag's label
    val isValidSubtag: Boolean = false,
)
