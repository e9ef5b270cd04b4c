/*
 * Feeds JsonArticleTransformerImpl hand-built JsonArticleResponse values and reads back the
 * ArticleItem list it makes. The transformer is built from real image and section transformers, so
 * no mocks sit between the JSON models and the result. The tests check which text items appear and
 * in what order, that a video block is dropped, the reading-time label, and that a missing update
 * date stays null.
 */
package fr.telrobex.yatta.data.article.transformer

import fr.telrobex.common.data.article.models.JsonArticleResponse
import fr.telrobex.common.data.models.JsonArticleItem
import fr.telrobex.common.data.models.JsonArticleItemMedia
import fr.telrobex.common.data.models.JsonArticleItemType
import fr.telrobex.common.data.models.JsonItem
import fr.telrobex.common.data.transformers.JsonImageTransformer
import fr.telrobex.common.data.transformers.JsonItemTypeMapper
import fr.telrobex.common.data.transformers.JsonPlaylistEditorializedChecker
import fr.telrobex.common.data.transformers.JsonPlaylistTypeTransformer
import fr.telrobex.common.data.transformers.JsonSectionTransformer
import fr.telrobex.common.domain.models.ArticleType
import fr.telrobex.yatta.domain.article.ArticleItem
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class JsonArticleTransformerImplTest {

    private val transformer = JsonArticleTransformerImpl(
        JsonImageTransformer(),
        JsonSectionTransformer(JsonPlaylistTypeTransformer(), JsonImageTransformer(), JsonPlaylistEditorializedChecker(), JsonItemTypeMapper())
    )

    // The stand-in data's article 700 (event 400), with a video block that has no si_id.
    @Test
    fun `an event article links to its event, and a video block without an id is left out`() {
        // The event's `path` ("festival-ete"), not its numeric id 400, is what the response
        // exposes as eventId.
        val event = JsonItem.JsonEvent(id = 400, label = "Festival d'été", category = null, path = "festival-ete", type = null, description = null)
        // The text has two blocks: one HTML block that is kept, and one MEDIA_VIDEO block whose
        // media carries only an id, so the transformer drops it.
        val article = JsonItem.JsonArticle(
            id = 700, type = "article", title = "Le festival ouvre ses portes", url = "http://127.0.0.1:8080/articles/700",
            headlineTitle = "Festival d'été", description = "Trois jours de concerts en bord de mer.",
            text = listOf(
                JsonArticleItem(type = JsonArticleItemType.HTML, content = "<p>Le festival d'été commence ce soir.</p>"),
                JsonArticleItem(type = JsonArticleItemType.MEDIA_VIDEO, media = JsonArticleItemMedia(id = 1))
            ),
            author = "La rédaction", event = event, firstPublicationDate = 1797278400, lastUpdateDate = 1797282000,
            readingTime = 3, markerPiano = null, category = null
        )

        // The third argument is an empty list, so only the article itself feeds the items.
        val response = transformer.getArticleResponse(JsonArticleResponse("article", article, emptyList()))

        assertEquals("festival-ete", response.eventId)
        // The text items come out in this order: title, lead from `description`, the HTML block,
        // then the author. `headlineTitle` adds no Text item of its own.
        assertEquals(
            listOf(ArticleType.TITLE, ArticleType.LEAD, ArticleType.CONTENT_HTML, ArticleType.AUTHOR),
            response.items.filterIsInstance<ArticleItem.Text>().map { it.type }
        )
        assertEquals(emptyList<ArticleItem>(), response.items.filterIsInstance<ArticleItem.MediaVideo>())
        // readingTime 3 becomes the French label "Temps de lecture : 3 min" on the single MetaData
        // item.
        assertEquals("Temps de lecture : 3 min", response.items.filterIsInstance<ArticleItem.MetaData>().single().readingTime)
    }

    @Test
    fun `an article never updated shows no update date`() {
        // This article has no text blocks, url or headline, and lastUpdateDate is null.
        val article = JsonItem.JsonArticle(
            id = 701, type = "article", title = "Première étape au sprint", url = null, headlineTitle = null,
            description = "Le peloton part de la côte.", firstPublicationDate = 1797364800, lastUpdateDate = null,
            readingTime = 2, markerPiano = null, category = null
        )

        val metaData = transformer.getArticleResponse(JsonArticleResponse("article", article, emptyList())).items
            .filterIsInstance<ArticleItem.MetaData>().single()

        // A null lastUpdateDate gives a null updateDate rather than falling back to the
        // publication date.
        assertEquals(null, metaData.updateDate)
    }
}
