/*
 * Defines the kinds of rows an article screen can render: a playlist carousel, a header with
 * sub-tag, reading time and metadata, and text blocks.
 */
package fr.telrobex.androidtv.article.presentation

import fr.telrobex.androidtv.common.presentation.base.TvUiState
import fr.telrobex.yatta.design.tv.newdesign.components.metadata.MetaDataUiItem

import kotlinx.collections.immutable.ImmutableList

sealed interface ArticleUiStateItem {
    data class Carousel(
        val state: TvUiState.Success.SuccessItem,
    ) : ArticleUiStateItem

    /**
     * Each text variant overrides the shared text property, so callers can read the string without
     * matching on the concrete kind.
     */
    sealed class ArticleContent(
        open val text: String
    ) : ArticleUiStateItem {
        data class Title(override val text: String) : ArticleContent(text)
        data class Description(override val text: String) : ArticleContent(text)
        data class Author(override val text: String) : ArticleContent(text)
        data class ContentHtml(override val text: String) : ArticleContent(text)
    }

    data class Header(
        val subTag: String?,
        val readingTime: String?,
        val items: ImmutableList<MetaDataUiItem>?,
    ): ArticleUiStateItem
}
