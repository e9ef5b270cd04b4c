/*
 * Turns an ArticleResponse into an Article whose body is a list of display items, added in this
 * order: title, lead, main image, publication info, converted text blocks, then author. toArticle
 * drives the whole flow. It uses the image transformer for pictures and the section transformer
 * for text blocks, sections and video. Each text block goes through toArticleBody and toItem, and
 * blocks that cannot be mapped are dropped. The class keeps no state beyond its two injected
 * transformers.
 */
package unnamed

import android.annotation.SuppressLint
import androidx.annotation.VisibleForTesting
import fr.telrobex.common.data.models.JsonImage
import fr.telrobex.common.data.models.JsonImageType
import fr.telrobex.common.data.models.JsonItem
import fr.telrobex.common.data.models.mapToMarker
import fr.telrobex.common.data.transformers.JsonImageTransformer
import fr.telrobex.common.data.transformers.JsonSectionTransformer
import fr.telrobex.common.domain.models.ArticleTextType
import fr.telrobex.common.domain.models.ArticleType

internal class ArticleMapperImpl(
    private val imageTransformer: JsonImageTransformer,
    private val sectionTransformer: JsonSectionTransformer,
) : ArticleMapper {

    /**
     * Matching is by enum name, so a null text type, or one with no ArticleType of the same name,
     * gives ArticleType.UNKOWN.
     */
    private fun articleTypeOf(articleTextType: ArticleTextType?) =
        ArticleType.entries.firstOrNull { it.name == articleTextType?.name } ?: ArticleType.UNKOWN

    /**
     * Credit and description both come from the first VIGNETTE_16_9 image. They are null when the
     * list is null or holds no such image.
     */
    private fun creditOf(images: List<JsonImage>?) =
        images?.firstOrNull { it.type == JsonImageType.VIGNETTE_16_9 }?.credit

    private fun descriptionOf(images: List<JsonImage>?) =
        images?.firstOrNull { it.type == JsonImageType.VIGNETTE_16_9 }?.description

    // Only the first tag of the list is mapped.
    private fun tagsOf(jsonTags: List<JsonItem.JsonTag>?): List<ContentItem.Tag> =
        jsonTags?.firstOrNull()?.let {
            // At most one tag is returned, and its images go through the same transformer as the
            // article images.
            listOf(
                ContentItem.Tag(
                    id = it.id,
                    images = imageTransformer.getImages(it.images),
                    label = it.label,
                    description = it.description,
                    type = it.type,
                    path = it.tagPath,
                ),
            )
        } ?: emptyList()

    /**
     * Returning null marks a block as unmapped, and toArticleBody leaves it out of the body.
     */
    private fun toItem(item: ArticleTextItem): ArticleBodyItem? =
        when (item.type) {
            // When the media has no title, its description is used instead.
            ArticleTextType.MEDIA_IMAGE -> ArticleBodyItem.MediaItem(
                images = item.media?.images,
                title = item.media?.title ?: item.media?.description,
                credit = item.media?.credit,
            )

            ArticleTextType.HTML -> ArticleBodyItem.TitleItem(
                item.text,
                ArticleType.CONTENT_HTML,
            )

            ArticleTextType.MEDIA_VIDEO -> {
                // A video block without siId gives null, so it is skipped rather than built
                // without an id.
                val id = item.media?.siId ?: return null
                ArticleBodyItem.VideoItem(id, item.media?.title)
            }

            // These five types share one text-item shape, and articleTypeOf carries their type
            // over by name.
            ArticleTextType.BLOCKQUOTE,
            ArticleTextType.BLOCKQUOTE_CITATION,
            ArticleTextType.IFRAME,
            ArticleTextType.IDALGO,
            ArticleTextType.TWITTER,
            -> ArticleBodyItem.TextItem(item.text, item.title, articleTypeOf(item.type))

            else -> null
        }

    override fun toArticle(response: ArticleResponse): Article {
        val articleBody = mutableListOf<ArticleBodyItem>()
        val tags = mutableListOf<ContentItem.Tag>()
        val subTags = mutableListOf<ContentItem.Tag>()
        // A missing program gives empty strings here rather than nulls.
        val articleAction = ArticleAction(
            response.article.program?.action.orEmpty(),
            response.article.program?.actionUrl.orEmpty(),
        )
        val eventPath = response.article.event?.path
        val programPath = response.article.program?.path
        val sponsored = response.article.isSponsored
        // Both dates are null when the article has no event.
        val isOnAir =
            DateRangeChecker.isWithin(response.article.event?.beginDate, response.article.event?.endDate)

        tags.addAll(tagsOf(response.article.tag))
        subTags.addAll(tagsOf(response.article.subTag))

        // The order of these addBodyItem calls sets the order in which items appear in the article
        // body.
        articleBody.addBodyItem(ArticleBodyItem.TitleItem(response.article.title, ArticleType.TITLE))
        articleBody.addBodyItem(ArticleBodyItem.TitleItem(response.article.description, ArticleType.LEAD))
        response.article.images.let { images ->
            articleBody.addBodyItem(
                ArticleBodyItem.MediaItem(
                    images = imageTransformer.getImages(images),
                    title = descriptionOf(images),
                    credit = creditOf(images),
                ),
            )
        }
        // The date wording is French and built here; readingTime is inserted as a plain number of
        // minutes.
        articleBody.addBodyItem(
            ArticleBodyItem.InfoItem(
                firstPublicationDate = "Publié le ${response.article.firstPublicationDate.formatDate()}",
                lastUpdateDate = "Mis à jour le ${response.article.lastUpdateDate.formatDate()}",
                readingTimeWording = "Temps de lecture : ${response.article.readingTime} min",
            ),
        )

        // A null result from extraction becomes an empty list, so the body still gets its author
        // item after no text blocks.
        val articleBodyItem = sectionTransformer.extractArticleText(response.article.text).orEmpty()
        articleBody.addAll(toArticleBody(articleBodyItem))

        articleBody.addBodyItem(ArticleBodyItem.TitleItem(response.article.author, ArticleType.AUTHOR))

        val marker = response.article.markerPiano?.mapToMarker()

        val sections = sectionTransformer.getSectionList(response.sectionId).filterItems()

        return Article(
            eventPath = eventPath,
            programPath = programPath,
            isOnAir = isOnAir,
            article = articleBody,
            tags = tags,
            subTags = subTags,
            action = articleAction,
            sections = sections,
            markerPiano = marker,
            url = response.article.url,
            video = response.video?.let { sectionTransformer.extractVideo(it) },
            isSponsored = sponsored,
        )
    }

    /**
     * Keeps the input order and adds only the items for which toItem returns non-null.
     */
    override fun toArticleBody(articleBodyItem: List<ArticleTextItem>): List<ArticleBodyItem> =
        buildList {
            articleBodyItem.forEach {
                val resultItem = toItem(it)
                if (resultItem != null) {
                    add(resultItem)
                }
            }
        }

    @SuppressLint("WrongConstant")
    @VisibleForTesting
    fun Long?.formatDate(): String? {
        return this?.let {
            DateFormatter.formatSeconds("dd/MM/yy HH'h'mm", it)
        }
    }
}
