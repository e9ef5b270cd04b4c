/*
 * Converts a JSON article response into an ArticleResponse made of an id, an ordered list of
 * display items and a list of playlists. transformArticle builds the items in a fixed order:
 * title, lead, date line, body blocks, author, marker and first sub-tag. Most of these pass
 * through addIfNotNull, which drops empty texts and absent markers. Body blocks go through
 * convertItems, which flattens convertItem's per-block lists, so unsupported block types vanish.
 * Collections become sections through the injected JsonSectionTransformer and are then reduced to
 * playlists tagged as mixed.
 */
package fr.telrobex.androidtv.article.data

import android.annotation.SuppressLint
import androidx.annotation.VisibleForTesting
import fr.telrobex.androidtv.article.model.ArticleItem
import fr.telrobex.androidtv.article.model.ArticleResponse
import fr.telrobex.common.data.article.models.JsonArticleResponse
import fr.telrobex.common.data.models.JsonArticleItem
import fr.telrobex.common.data.models.JsonArticleItemType
import fr.telrobex.common.data.models.mapToMarker
import fr.telrobex.common.data.transformers.JsonSectionTransformer
import fr.telrobex.common.domain.Section
import fr.telrobex.common.domain.models.ArticleType
import fr.telrobex.common.domain.utils.CommonDateUtils
import fr.telrobex.common.domain.utils.playlists

class ArticleTransformer(private val sectionTransformer: JsonSectionTransformer) {

    companion object {

        /**
         * These texts are glued onto formatted values; for example, readingTime 4 gives "4 min de
         * lecture".
         */
        const val LAST_UPDATED_DATE_TEXT = "Mis à jour le "
        const val FIRST_PUBLISHED_DATE_TEXT = "Publié le "
        const val READING_TIME_TEXT = "de lecture"
        const val MINUTES_TEXT = " min "

        const val CONTENT_MIXED = "mixed"

    }


    /**
     * Input order is kept, and each block adds zero or one item, so an empty input gives an empty
     * list.
     */
    fun convertItems(articleText: List<JsonArticleItem>): List<ArticleItem> {

        val results = mutableListOf<ArticleItem>()
        articleText.forEach {
            results.addAll(convertItem(it))
        }
        return results
    }


    /**
     * Only HTML, BLOCKQUOTE and IFRAME blocks give an item: HTML becomes text, while the other two
     * become widgets that keep their url.
     */
    fun convertItem(articleText: JsonArticleItem): List<ArticleItem> =
        when (articleText.type) {

            JsonArticleItemType.HTML -> listOf(
                ArticleItem.Text(
                    text = articleText.content,
                    type = ArticleType.CONTENT_HTML
                )
            )

            JsonArticleItemType.BLOCKQUOTE -> listOf(
                ArticleItem.Widget(
                    content = articleText.content,
                    url = articleText.url,
                    type = ArticleType.BLOCKQUOTE
                )
            )

            JsonArticleItemType.IFRAME -> listOf(
                ArticleItem.Widget(
                    content = articleText.content,
                    url = articleText.url,
                    type = ArticleType.IFRAME
                )
            )


            else -> emptyList()
        }


    /**
     * A null timestamp returns null, so the matching prefix in transformArticle is skipped rather
     * than shown alone.
     */
    @VisibleForTesting
    @SuppressLint("WrongConstant")
    fun getDateFromTimeStamp(date: Long?): String? =
        date?.let { CommonDateUtils.getDateFormatFromTimeStamp("dd/MM/yyyy 'à' HH'h'mm", it) }


    fun transformArticle(articles: JsonArticleResponse): ArticleResponse {

        val results = mutableListOf<ArticleItem>()

        val item = articles.item

        // The response id comes from the event path and is null when the event is missing.
        val articleId = item.event?.path
        results.addIfNotNull(ArticleItem.Text(item.title,ArticleType.TITLE))
        results.addIfNotNull(ArticleItem.Text(item.description,ArticleType.LEAD))
        // addIfNotNull always adds a Date item; a missing date or reading time stays null.
        results.addIfNotNull(
            ArticleItem.Date(
                getDateFromTimeStamp(item.firstPublicationDate)?.let { "$FIRST_PUBLISHED_DATE_TEXT$it" },
                getDateFromTimeStamp(item.lastUpdateDate)?.let { "$LAST_UPDATED_DATE_TEXT$it" },
                item.readingTime?.let { "$it$MINUTES_TEXT$READING_TIME_TEXT" }
            )
        )

        // Body blocks are appended only when the text list is present, after the date item and
        // before the author.
        item.text?.let {
            results.addAll(convertItems(it))
        }

        results.addIfNotNull(ArticleItem.Text(item.author,ArticleType.AUTHOR))

        // The Marker item is built even when markerPiano is null, and addIfNotNull then drops it.
        results.addIfNotNull(
            ArticleItem.Marker(
                item.markerPiano?.let {
                    it.mapToMarker()
                }
            ))

        // Only the first sub-tag's label is used, and an empty sub-tag list gives a null label
        // that is dropped.
        results.addIfNotNull(ArticleItem.Text(item.subTag.firstOrNull()?.label,ArticleType.SUB_TAG))

        // Playlists stay out of the item list and travel separately as the third field of the
        // response.
        val mixedPlaylists = sectionTransformer.getSectionList(articles.collections).toMixedPlaylists()

        return ArticleResponse(articleId,results,mixedPlaylists)
    }

    /**
     * Non-playlist sections are dropped, and every kept playlist has its originType set to "mixed".
     */
    fun List<Section>.toMixedPlaylists(): List<Section.Playlist> = playlists().map {
        it.copy(originType = CONTENT_MIXED)
    }

}

// Text items are only added when non-empty, markers only when present.
fun MutableList<ArticleItem>.addIfNotNull(item: ArticleItem) {
    // Any other item type, such as Date, is added unconditionally.
    when (item) {

        is ArticleItem.Text -> {
            if(item.text.isNullOrEmpty().not()) add(item)
        }

        is ArticleItem.Marker -> {
            if(item.marker != null) add(item)
        }

        else -> add(item)
    }

}
