/*
 * Turns article domain data into UI state for the article screen. A playlist list becomes an
 * optional card carousel: the proxy transformer builds sections and the card mapper renders the
 * first one. Article items are mapped one by one, by their subtype, into UI items in the same
 * order. Items that yield null are dropped rather than shown empty.
 */
package fr.telrobex.yatta.presentation.presenter.article

import fr.telrobex.common.domain.Section
import fr.telrobex.common.domain.models.ArticleType
import fr.telrobex.yatta.R
import fr.telrobex.yatta.design.mobile.newdesign.components.carousel.CarouselUiState
import fr.telrobex.yatta.domain.article.ArticleItem
import fr.telrobex.yatta.domain.internal.utils.getBestDimension
import fr.telrobex.yatta.domain.section.mapper.ProxySectionTransformer
import fr.telrobex.yatta.presentation.common.ItemEventHandler
import fr.telrobex.yatta.presentation.presenter.mapper.CardUiStateMapper
import fr.telrobex.yatta.presentation.utils.ResourcesProvider
import fr.telrobex.yatta.presentation.view.fragment.article.ArticleUiStateItem

class ArticleUiStateMapper(
    private val proxySectionTransformer: ProxySectionTransformer,
    private val cardRegularMapper: CardUiStateMapper,
    private val resourcesProvider: ResourcesProvider
) {
    /**
     * Returns null when playlists is null, when the transformer yields no section, or when the
     * first section has no contents. Later sections are never used.
     */
    fun mapCarousel(
        playlists: List<Section.Playlist>?,
        itemEventHandler: ItemEventHandler
    ): CarouselUiState.CardRegular? {
        val section: fr.telrobex.yatta.domain.section.Section? = playlists
            ?.let { proxySectionTransformer.transform(it) }
            ?.firstOrNull()

        return section?.contents?.takeIf { it.isNotEmpty() }?.let {
            // Inside the handler lambda, it is the handler's own argument, not the contents list.
            cardRegularMapper.map(
                sectionId = section.uuid,
                sectionTitle = section.title,
                sectionType = section.type,
                originType = section.originType,
                contents = it,
                section = section,
                handler = { itemEventHandler.handleEvent(it) },
                isSponsored = section.isSponsored
            )
        }
    }

    /**
     * Order follows the input, and each null from a sub-mapper is skipped, so the result can be
     * shorter than items.
     */
    fun mapItems(items: List<ArticleItem>): List<ArticleUiStateItem> {
        val result = mutableListOf<ArticleUiStateItem>()
        items.forEach {
            val articleUiStateItem = when (it) {
                is ArticleItem.Text -> mapText(it)
                is ArticleItem.MediaImage -> mapImage(it)
                is ArticleItem.MediaVideo -> mapVideo(it)
                is ArticleItem.MetaData -> mapMetaData(it)
                is ArticleItem.Widget -> mapEmbed(it)
            }
            articleUiStateItem?.let { result.add(it) }
        }
        return result
    }

    /**
     * A null text gives null. TITLE, LEAD and AUTHOR keep the raw text, and every other type gets
     * line breaks inserted before its heading and paragraph tags.
     */
    private fun mapText(item: ArticleItem.Text): ArticleUiStateItem? {
        val articleUiStateItem = item.text?.let {
            when (item.type) {
                ArticleType.TITLE -> ArticleUiStateItem.Title(it)
                ArticleType.LEAD -> ArticleUiStateItem.Lead(it)
                ArticleType.AUTHOR -> ArticleUiStateItem.Author(it)
                else -> ArticleUiStateItem.Text(it.insertLineBreaks())
            }
        }
        return articleUiStateItem
    }

    private fun mapVideo(item: ArticleItem.MediaVideo): ArticleUiStateItem =
        ArticleUiStateItem.Video(
            siId = item.siId,
            description = item.title
        )

    private fun mapImage(item: ArticleItem.MediaImage): ArticleUiStateItem.Image? {
        // If description is "Sunset" and credit is "Staff", the result is "Sunset (Staff)". With
        // only credit "Staff", it is "Staff".
        fun getDescription(): String? {
            return if (!item.description.isNullOrEmpty() && !item.credit.isNullOrEmpty()) {
                "${item.description} (${item.credit})"
            } else if (!item.description.isNullOrEmpty()) {
                item.description
            } else item.credit
        }

        // This check exists because getDescription would return an empty credit string when both
        // fields are empty. Here, both empty gives null.
        val description = if (item.description.isNullOrEmpty() && item.credit.isNullOrEmpty()) {
            null
        } else {
            getDescription()
        }
        // The 16:9 vignette is preferred over the square image. If neither gives a URL, the whole
        // image item is dropped, even if it has a description.
        val getBestImage = item.images?.vignette16x9?.getBestDimension()
            ?: item.images?.square?.getBestDimension()
        return getBestImage?.let { url -> ArticleUiStateItem.Image(url, description) }
    }

    private fun mapMetaData(it: ArticleItem.MetaData): ArticleUiStateItem.MetaData =
        ArticleUiStateItem.MetaData(
            readingTime = it.readingTime,
            publishDate = it.publishDate,
            updateDate = it.updateDate
        )

    /**
     * A null url drops the embed. Only TWITTER widgets get data, a resource string formatted with
     * the url, and other types carry null.
     */
    private fun mapEmbed(it: ArticleItem.Widget): ArticleUiStateItem.Embed? {
        return it.url?.let { url ->
            val cta =
                if (it.type == ArticleType.TWITTER) resourcesProvider.getString(
                    R.string.twitter_embed,
                    url
                ) else null
            ArticleUiStateItem.Embed(
                url = url,
                data = cta
            )
        }
    }
}
