/*
 * Converts JSON article payloads into the domain models an article screen renders.
 * getArticleResponse lays out one article as an ordered list of ArticleItem blocks and passes each
 * through addIfNotNull, so empty texts and null markers are dropped; it then attaches tags, path
 * and playlists. getAllArticlesResponse turns a collection into Article summaries. Images go
 * through the injected JsonImageTransformer and collections through JsonSectionTransformer, and
 * the class keeps no state between calls.
 */
package fr.telrobex.yatta.data.article.transformer

import android.annotation.SuppressLint
import androidx.annotation.VisibleForTesting
import fr.telrobex.common.data.article.models.JsonAllArticles
import fr.telrobex.common.data.article.models.JsonArticles
import fr.telrobex.common.data.models.JsonArticleText
import fr.telrobex.common.data.models.JsonImage
import fr.telrobex.common.data.models.JsonImageType
import fr.telrobex.common.data.models.JsonItem
import fr.telrobex.common.data.models.mapToMarker
import fr.telrobex.common.data.transformers.JsonImageTransformer
import fr.telrobex.common.data.transformers.JsonSectionTransformer
import fr.telrobex.common.domain.CallToAction
import fr.telrobex.common.domain.ImageDimension
import fr.telrobex.common.domain.Item.Tag
import fr.telrobex.common.domain.models.ArticleTextType
import fr.telrobex.common.domain.models.ArticleType
import fr.telrobex.common.domain.utils.CommonDateUtils
import fr.telrobex.common.domain.utils.playlists
import fr.telrobex.yatta.domain.article.Article
import fr.telrobex.yatta.domain.article.ArticleItem
import fr.telrobex.yatta.domain.video.utils.PresentableDateUtils

class JsonArticleTransformer(
    private val imageTransformer: JsonImageTransformer,
    private val sectionTransformer: JsonSectionTransformer
) {

    fun getArticleResponse(articles: JsonArticles): ArticleItem.ArticleResponse {
        val resultArticles = mutableListOf<ArticleItem>()
        val tags: MutableList<Tag> = mutableListOf()
        val subTags: MutableList<Tag> = mutableListOf()
        // An article counts as a program article only when it has a program and no event; the path
        // below follows the same choice, so an article with both a program and an event takes the
        // event's path.
        val isProgramArticle = articles.item.program != null && articles.item.event == null
        // Missing program action fields become empty strings, so category is never null.
        val category = CallToAction(
            articles.item.program?.action ?: "",
            articles.item.program?.actionUrl ?: ""
        )
        val path = if (isProgramArticle) {
            articles.item.program?.path
        } else articles.item.event?.path
        // Only the first tag and the first sub-tag are kept, giving lists of zero or one element.
        tags.addAll(getArticleTag(articles.item.tag))
        subTags.addAll(getArticleTag(articles.item.subTag))

        // Block order here is the display order: title, description, dates, head image, body,
        // author, marker.
        resultArticles.addIfNotNull(
            ArticleItem.Text(
                text = articles.item.title,
                articleType = ArticleType.TITLE
            )
        )
        resultArticles.addIfNotNull(
            ArticleItem.Text(
                text = articles.item.description,
                articleType = ArticleType.DESCRIPTION
            )
        )
        // Date and ArticleImage fall through to the else branch of addIfNotNull, so they are added
        // even when their fields are null.
        resultArticles.addIfNotNull(
            ArticleItem.Date(
                "Publié le ${getDateFromTimeStamp(articles.item.firstPublicationDate)}",
                "Mis à jour le ${getDateFromTimeStamp(articles.item.lastUpdateDate)}",
                "Temps de lecture : ${articles.item.readingTime} min"
            )
        )
        resultArticles.addIfNotNull(
            ArticleItem.ArticleImage(
                images = imageTransformer.getImages(articles.item.images),
                imageDescription = getArticleHeadImageDescription(articles.item.images),
                imageCredits = getArticleHeadImageCredit(articles.item.images)
            )
        )
        // Body blocks are added only when the text list is non-null.
        articles.item.text?.let { resultArticles.addAll(getArticleBody(it)) }
        resultArticles.addIfNotNull(
            ArticleItem.Text(
                text = articles.item.author,
                articleType = ArticleType.AUTHOR
            )
        )
        articles.item.markerPiano?.let { it ->
            resultArticles.addIfNotNull(
                ArticleItem.Marker(it.mapToMarker())
            )
        }
        return ArticleItem.ArticleResponse(
            path = path,
            articleItems = resultArticles,
            isProgram = isProgramArticle,
            tag = tags,
            subTag = subTags,
            category = category,
            playlist = sectionTransformer.getSectionList(articles.collections).playlists()
        )
    }

    @VisibleForTesting
    fun getArticleBody(articleText: List<JsonArticleText>): List<ArticleItem> {
        // flatMap keeps the source order, and text types with no mapping contribute an empty list,
        // so they drop out of the body.
        return articleText.flatMap {
            transformArticleTextToArticleItem(it)
        }
    }

    fun getAllArticlesResponse(eventId: String, articles: JsonAllArticles): ArticleItem.AllArticlesResponse {
        // The eventId is set on the response only; every extracted Article carries a null eventId.
        return ArticleItem.AllArticlesResponse(
            eventId = eventId,
            collectionType = articles.type,
            articles = articles.items.map {
                extractArticle(it)
            }
        )
    }

    private fun getArticleTag(jsonTags: List<JsonItem.JsonTag>?): List<Tag> {
        // Only the first tag is kept
        jsonTags?.firstOrNull()?.let {
            return listOf(Tag(it.id, it.label, it.type, it.tagPath))
        }
        return emptyList()
    }

    private fun extractArticle(jsonItem: JsonItem.JsonArticle): Article {
        val images = imageTransformer.getImages(jsonItem.images)
        // Each image URL prefers the 1024 width and falls back to 800, ending null when neither
        // exists; url defaults to empty and readingTime defaults to 0.
        return Article(
            id = jsonItem.id,
            path = jsonItem.type,
            title = jsonItem.title,
            url = jsonItem.url.orEmpty(),
            readingTime = jsonItem.readingTime ?: 0,
            publicationDate = jsonItem.firstPublicationDate?.let { PresentableDateUtils.getPublicationDate(it) },
            eventId = null,
            pianoTagingType = jsonItem.type,
            imageUrl16x9 = images.vignette16x9[ImageDimension.W_1024]
                ?: images.vignette16x9[ImageDimension.W_800],
            imageUrl3x4 = images.vignette3x4[ImageDimension.W_1024]
                ?: images.vignette3x4[ImageDimension.W_800]
        )
    }

    private fun transformArticleTextToArticleItem(articleText: JsonArticleText): List<ArticleItem> {
        // Each supported type yields exactly one item, so the results can be flattened by
        // getArticleBody; unsupported types yield none.
        return when (articleText.type) {
            ArticleTextType.HTML -> listOf(
                ArticleItem.Text(
                    text = articleText.content,
                    articleType = ArticleType.CONTENT_HTML
                )
            )

            // A missing media object leaves every media field null rather than dropping the block.
            ArticleTextType.MEDIA_IMAGE -> listOf(
                ArticleItem.MediaImage(
                    images = imageTransformer.getImages(articleText.media?.images),
                    description = articleText.media?.title,
                    subtitle = articleText.media?.description,
                    credits = articleText.media?.credit
                )
            )

            ArticleTextType.MEDIA_VIDEO -> listOf(
                ArticleItem.MediaVideo(id = articleText.media?.siId)
            )

            // For the three widget types, the text content is stored as width and the link as url.
            ArticleTextType.BLOCKQUOTE -> listOf(
                ArticleItem.Widget(
                    articleType = ArticleType.BLOCKQUOTE,
                    width = articleText.content,
                    url = articleText.url
                )
            )

            ArticleTextType.IFRAME -> listOf(
                ArticleItem.Widget(
                    articleType = ArticleType.IFRAME,
                    width = articleText.content,
                    url = articleText.url
                )
            )

            ArticleTextType.IDALGO -> listOf(
                ArticleItem.Widget(
                    articleType = ArticleType.IDALGO,
                    width = articleText.content,
                    url = articleText.url
                )
            )

            else -> emptyList()
        }
    }

    /**
     * A null timestamp gives null; otherwise the value is formatted with the day/month/year
     * hours:minutes pattern.
     */
    @VisibleForTesting
    @SuppressLint("WrongConstant")
    fun getDateFromTimeStamp(date: Long?): String? =
        date?.let { CommonDateUtils.getDateFormatFromTimeStamp("dd/MM/yyyy HH:mm", it) }

    /**
     * Credit and description both come from the first 16:9 vignette; each is null when the list is
     * null or has no such image.
     */
    private fun getArticleHeadImageCredit(images: List<JsonImage>?): String? =
        images?.find { it.type == JsonImageType.VIGNETTE_16_9 }?.credit

    private fun getArticleHeadImageDescription(images: List<JsonImage>?): String? =
        images?.find { it.type == JsonImageType.VIGNETTE_16_9 }?.description

    companion object {
    }
}
