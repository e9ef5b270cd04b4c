/*
 * Turns a domain loading state and an article response into the article screen's UI state.
 * mapUiState settles loading or error first. Otherwise buildUiItems joins the header and text
 * blocks from toContentItems with at most one playlist carousel from the injected carousels
 * mapper. The header takes its sub-tag, reading time and date metadata from the matching article
 * items.
 */
package fr.telrobex.androidtv.article.presentation

import androidx.compose.ui.graphics.ImageBitmap

import fr.telrobex.androidtv.article.model.ArticleItem
import fr.telrobex.androidtv.article.model.ArticleResponse
import fr.telrobex.androidtv.common.domain.models.TvDomainModel
import fr.telrobex.androidtv.common.presentation.PlayListEvent
import fr.telrobex.androidtv.common.presentation.base.header.extension.addSeparators
import fr.telrobex.common.domain.Section
import fr.telrobex.common.domain.models.ArticleType
import fr.telrobex.yatta.design.tv.newdesign.components.metadata.MetaDataUiItem

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList

class ArticleUiStateMapper(
    private val carouselsMapper: ArticleCarouselsMapper,
) {
    fun mapUiState(
        state: TvDomainModel?,
        response: ArticleResponse?,
        qrCode: ImageBitmap?,
        handler: (PlayListEvent) -> Unit
    ): ArticleUiState {
        // Branch order matters: Loading wins even when a response is present, and a null state
        // with a non-empty response still yields Success.
        return when {
            state == TvDomainModel.Loading -> ArticleUiState.Loading
            state == TvDomainModel.Error || response == null -> ArticleUiState.Error
            response.articles.isEmpty() -> ArticleUiState.Error
            else -> {
                val items = buildUiItems(
                    articles = response.articles,
                    playlists = response.playlists,
                    handler = handler
                )

                return ArticleUiState.Success(items, qrCode)
            }
        }
    }

    private fun buildUiItems(
        articles: List<ArticleItem>,
        playlists: List<Section>,
        handler: (PlayListEvent) -> Unit
    ): ImmutableList<ArticleUiStateItem> {

        val contentItems = toContentItems(articles = articles)
        val carousel = createCarousel(playlists = playlists, handler = handler)

        // The resulting order is optional header, then text blocks, then the carousel;
        // filterNotNull drops the carousel when the mapper returned none.
        return contentItems
            .plus(carousel)
            .filterNotNull()
            .toImmutableList()
    }

    fun toContentItems(articles: List<ArticleItem>): ImmutableList<ArticleUiStateItem> {
        // Only text items with non-null text and one of the four listed types become content;
        // SUB_TAG text is skipped here because it feeds the header instead.
        val contentItems = articles
            .filterIsInstance<ArticleItem.Text>()
            .mapNotNull { item ->

                item.text?.let { text ->
                    when (item.type) {
                        ArticleType.TITLE -> ArticleUiStateItem.ArticleContent.Title(text)
                        ArticleType.LEAD -> ArticleUiStateItem.ArticleContent.Description(text)
                        ArticleType.AUTHOR -> ArticleUiStateItem.ArticleContent.Author(text)
                        ArticleType.CONTENT_HTML -> ArticleUiStateItem.ArticleContent.ContentHtml(text)
                        else -> null
                    }
                }

            }

        // The header is only shown when it carries at least one piece of information
        val header = ArticleUiStateItem.Header(
            subTag = getSubTag(articles),
            readingTime = getReadingTime(articles),
            items = getMetaDataItems(articles),
        ).takeIf { it.subTag != null || it.readingTime != null || !it.items.isNullOrEmpty() }

        // Example: Text(TITLE, "A"), Text(SUB_TAG, "News") and a Date item with a reading time
        // give a Header with sub-tag "News" and that reading time, followed by Title("A").
        return (if (header != null) listOf<ArticleUiStateItem>(header) + contentItems else contentItems)
            .toImmutableList()
    }

    private fun createCarousel(
        playlists: List<Section>,
        handler: (PlayListEvent) -> Unit
    ): ArticleUiStateItem.Carousel? {
        // Only the first carousel the mapper produces is kept, and any others are discarded.
        return carouselsMapper.map(playlists, handler).firstOrNull()?.let {
            ArticleUiStateItem.Carousel(it)
        }
    }

    private fun getMetaDataItems(articles: List<ArticleItem>): ImmutableList<MetaDataUiItem>? {
        // Only the first Date item is used; without one, or with neither date set, the metadata is
        // null rather than an empty list.
        val date = articles.firstNotNullOfOrNull { it as? ArticleItem.Date } ?: return null
        return listOfNotNull(
            date.publishDate?.let { MetaDataUiItem.Text(it) },
            date.updateDate?.let { MetaDataUiItem.Text(it) },
        ).addSeparators()
            .takeIf { it.isNotEmpty() }
            ?.toImmutableList()
    }

    private fun getReadingTime(articles: List<ArticleItem>): String? {
        // Scans every Date item and returns the first non-null reading time, unlike
        // getMetaDataItems, which stops at the first Date.
        return articles.firstNotNullOfOrNull { (it as? ArticleItem.Date)?.readingTime }
    }

    private fun getSubTag(articles: List<ArticleItem>): String? {
        return articles.firstNotNullOfOrNull { item ->
            val textItem = item as? ArticleItem.Text
            // A SUB_TAG item with null text yields null here, so the search moves on to later
            // items.
            textItem?.text?.takeIf { textItem.type == ArticleType.SUB_TAG }
        }
    }

}
