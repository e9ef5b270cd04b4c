/*
 * Models the kinds of block an article is built from, so callers can handle every case with an
 * exhaustive when over the five subclasses.
 */
package fr.telrobex.yatta.domain.article

import fr.telrobex.common.domain.Images
import fr.telrobex.common.domain.models.ArticleType

sealed class ArticleItem {
    data class Text(val text: String?, val type: ArticleType) : ArticleItem()
    data class Widget(val content: String?, val url: String?, val type: ArticleType) : ArticleItem()
    /**
     * The video id is required here.
     */
    data class MediaVideo(val siId: String, val title: String?) : ArticleItem()
    data class MediaImage(val images: Images?, val description: String?, val credit: String?) : ArticleItem()
    data class MetaData(val publishDate: String?, val updateDate: String?, val readingTime: String?) : ArticleItem()
}
