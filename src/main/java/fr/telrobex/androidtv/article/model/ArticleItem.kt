/*
 * Defines the closed set of pieces an article body is built from, each variant carrying nullable
 * content.
 */
package fr.telrobex.androidtv.article.model

import fr.telrobex.common.domain.models.ArticleType
import fr.telrobex.tracking.models.MarkerPiano

/**
 * Sealed, so a when over ArticleItem can be exhaustive without an else branch.
 */
sealed class ArticleItem {
    data class Date(val publishDate: String?, val updateDate: String?, val readingTime: String?) : ArticleItem()
    data class Text(val text: String?, val type: ArticleType) : ArticleItem()
    data class Widget(val content: String?, val url: String?, val type: ArticleType) : ArticleItem()
    data class Marker(val marker: MarkerPiano?): ArticleItem()
}
