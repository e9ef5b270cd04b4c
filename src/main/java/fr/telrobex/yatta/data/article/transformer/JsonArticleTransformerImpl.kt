/*
 * Converts JSON article payloads into domain models. The list path maps each JSON article to an
 * Article through toArticle. The detail path builds the ordered items of an article page (title,
 * lead, vignette, metadata, parsed body, author) and adds tags, a marker, playlists and a call to
 * action. Body sections come from the section transformer and are mapped one by one, and
 * unsupported types are dropped. Text items with missing text are filtered out by addIfNotNull.
 */
package fr.telrobex.yatta.data.article.transformer

import android.annotation.SuppressLint

import androidx.annotation.VisibleForTesting

import fr.telrobex.common.data.article.models.JsonAllArticles
import fr.telrobex.common.data.article.models.JsonArticleResponse
import fr.telrobex.common.data.models.JsonImage
import fr.telrobex.common.data.models.JsonImageType
import fr.telrobex.common.data.models.JsonItem
import fr.telrobex.common.data.models.mapToMarker
import fr.telrobex.common.data.transformers.JsonImageTransformer
import fr.telrobex.common.data.transformers.JsonSectionTransformer
import fr.telrobex.common.domain.ArticleBodyItem
import fr.telrobex.common.domain.CallToAction
import fr.telrobex.common.domain.ImageDimension
import fr.telrobex.common.domain.Item
import fr.telrobex.common.domain.models.ArticleTextType
import fr.telrobex.common.domain.models.ArticleType
import fr.telrobex.common.domain.utils.CommonDateUtils
import fr.telrobex.common.domain.utils.playlists
import fr.telrobex.yatta.domain.article.AllArticlesResponse
import fr.telrobex.yatta.domain.article.Article
import fr.telrobex.yatta.domain.article.ArticleItem
import fr.telrobex.yatta.domain.article.ArticleResponse
import fr.telrobex.yatta.domain.article.JsonArticleTransformer
import fr.telrobex.yatta.domain.video.utils.PresentableDateUtils

class JsonArticleTransformerImpl(private val imageTransformer: JsonImageTransformer,
                                 private val sectionTransformer: JsonSectionTransformer
) : JsonArticleTransformer{

    companion object {
        const val READING_TIME_TEXT = "Temps de lecture : "
        const val MINUTES_TEXT = " min"
        const val FIRST_PUBLISHED_DATE_TEXT = "Publié le "
        const val LAST_UPDATED_DATE_TEXT = "Mis à jour le "
    }

    /**
     * Matches by enum constant name, so a text type converts only when ArticleType has a constant
     * with the same name; a null or unmatched type yields UNKOWN.
     */
    private fun mapTextTypeToArticleType(articleTextType: ArticleTextType?): ArticleType {
        return ArticleType.entries.find { it.name == articleTextType?.name } ?: ArticleType.UNKOWN
    }

    /**
     * Each image falls back from the W_1024 variant to the W_800 one and is null when neither
     * exists. A missing reading time becomes 0 and a missing url an empty string, and the title
     * fills both title and label.
     */
    private fun toArticle(jsonItem: JsonItem.JsonArticle): Article {
        val images = imageTransformer.getImages(jsonItem.images)
        return Article(
            id = jsonItem.id,
            title = jsonItem.title,
            type = jsonItem.type,
            publicationDate = jsonItem.firstPublicationDate?.let { PresentableDateUtils.getPublicationDate(it) },
            readingTime = jsonItem.readingTime ?: 0,
            originType = null,
            url = jsonItem.url ?: "",
            categoryUrl = jsonItem.category?.path,
            label = jsonItem.title,
            image = images.vignette16x9[ImageDimension.W_1024] ?: images.vignette16x9[ImageDimension.W_800],
            image3x4 = images.vignette3x4[ImageDimension.W_1024] ?: images.vignette3x4[ImageDimension.W_800],
            offer = jsonItem.offer,
            markerPiano = jsonItem.markerPiano.mapToMarker(),
            labelEdito = jsonItem.labelEdito
        )
    }

    /**
     * Both vignette lookups read the first VIGNETTE_16_9 image; a null list or no such image
     * yields null.
     */
    private fun getVignetteCredit(images: List<JsonImage>?): String? {
        return images?.firstOrNull { it.type == JsonImageType.VIGNETTE_16_9 }?.credit
    }

    private fun getVignetteDescription(images: List<JsonImage>?): String? {
        return images?.firstOrNull { it.type == JsonImageType.VIGNETTE_16_9 }?.description
    }

    /**
     * Only the first tag is kept, so the result holds at most one element; a null or empty input
     * gives an empty list.
     */
    private fun mapTags(jsonTags: List<JsonItem.JsonTag>?): List<Item.Tag> {
        return jsonTags?.firstOrNull()?.let { tag ->
            Item.Tag(
                id = tag.id,
                images = imageTransformer.getImages(tag.images),
                label = tag.label,
                description = tag.description,
                type = tag.type,
                tagPath = tag.tagPath
            )
        }?.let { listOf(it) }
            ?: listOf()
    }

    /**
     * Returns null for types it does not render, and also for a video whose media has no siId,
     * through the early return inside the constructor argument; getArticleBody's mapNotNull then
     * drops these.
     */
    private fun mapBodyItem(articleBodyItem: ArticleBodyItem): ArticleItem? {
        return when (articleBodyItem.type) {
            ArticleTextType.HTML -> ArticleItem.Text(text = articleBodyItem.content, type = ArticleType.CONTENT_HTML)
            ArticleTextType.MEDIA_IMAGE -> ArticleItem.MediaImage(
                images = articleBodyItem.media?.images,
                description = articleBodyItem.media?.title ?: articleBodyItem.media?.description,
                credit = articleBodyItem.media?.credit
            )
            ArticleTextType.MEDIA_VIDEO -> ArticleItem.MediaVideo(
                siId = articleBodyItem.media?.siId ?: return null,
                title = articleBodyItem.media?.title
            )
            // These widget types share one shape, and their ArticleType is looked up by name
            // through mapTextTypeToArticleType.
            ArticleTextType.BLOCKQUOTE,
            ArticleTextType.BLOCKQUOTE_CITATION,
            ArticleTextType.IFRAME,
            ArticleTextType.IDALGO,
            ArticleTextType.TWITTER -> ArticleItem.Widget(
                content = articleBodyItem.content,
                url = articleBodyItem.url,
                type = mapTextTypeToArticleType(articleBodyItem.type))
            else -> null
        }

    }


    override fun getAllArticlesResponse(eventId: String, articles: JsonAllArticles): AllArticlesResponse {
        return AllArticlesResponse(eventId = eventId,
            type = articles.type,
            articles = articles.items.map { toArticle(it) })
    }

    override fun getArticleBody(articleBodyItem: List<ArticleBodyItem>): List<ArticleItem> {
        return articleBodyItem.mapNotNull { mapBodyItem(it) }
    }

    override fun getArticleResponse(response: JsonArticleResponse): ArticleResponse {

        val result: MutableList<ArticleItem> = mutableListOf()
        val tagList = mutableListOf<Item.Tag>()
        val subTagList = mutableListOf<Item.Tag>()

        val item = response.item
        // An article counts as a program page only when it has a program and no event; when both
        // exist, the event path is used for redirection.
        val isProgram = item.program != null && item.event == null
        // Without a program, the call to action carries empty action and url strings rather than
        // null.
        val offer = CallToAction(action = item.program?.action ?: "",
            actionUrl = item.program?.actionUrl ?: "")

        val redirectionUrl = if (isProgram) item.program?.path else item.event?.path

        tagList.addAll(mapTags(item.tag))
        subTagList.addAll(mapTags(item.subTag))

        // The order of these additions is the order of the page items. Text items with null or
        // empty text are skipped by addIfNotNull, but the image and metadata items are always
        // added, even when their fields are all null.
        with(result) {
            // Title and description
            addIfNotNull(ArticleItem.Text(item.title, ArticleType.TITLE))
            addIfNotNull(ArticleItem.Text(item.description, ArticleType.LEAD))

            // Vignette
            item.images.let { imageList ->
                addIfNotNull(ArticleItem.MediaImage(
                    images = imageTransformer.getImages(imageList),
                    description = getVignetteDescription(imageList),
                    credit  = getVignetteCredit(imageList)))
            }

            // Metadata
            addIfNotNull(ArticleItem.MetaData(publishDate = getDateFromTimeStamp(item.firstPublicationDate)?.let { FIRST_PUBLISHED_DATE_TEXT + it },
                updateDate = getDateFromTimeStamp(item.lastUpdateDate)?.let { LAST_UPDATED_DATE_TEXT + it },
                readingTime = item.readingTime?.let { READING_TIME_TEXT + it + MINUTES_TEXT }))

            // Body
            val articleBodyItems = sectionTransformer.extractArticleText(item.text) ?: emptyList()
            // A null result from extractArticleText becomes an empty body, so the author item
            // still follows the metadata directly.
            addAll(getArticleBody(articleBodyItems))

            // Authors
            addIfNotNull(ArticleItem.Text(item.author, ArticleType.AUTHOR))
    }

        val piano = response.item.markerPiano?.mapToMarker()
        val playlists = sectionTransformer.getSectionList(response.collections).playlists()

        // The redirection path is stored as eventId, so that field holds a program or event path
        // rather than an id.
        return ArticleResponse(eventId = redirectionUrl, marker = piano, collections = playlists, url = response.item.url, items = result, tag = tagList, subtag = subTagList, callToAction = offer)
    }


    @SuppressLint("WrongConstant")
    @VisibleForTesting
    fun getDateFromTimeStamp(date: Long?): String? {
        // A null timestamp gives null, which also makes the matching metadata label null.
        // Otherwise the date is rendered as day/month/two-digit year, then hours, a literal h and
        // minutes.
        return date?.let { CommonDateUtils.getDateFormatFromTimeStamp("dd/MM/yy HH'h'mm", it) }
    }
}
