/*
 * Describes an article screen as a list of typed content blocks under one sealed interface, so a
 * `when` over these items can be checked for exhaustiveness.
 */
package fr.telrobex.yatta.presentation.view.fragment.article

sealed interface ArticleUiStateItem {

    data class Title(
        val title: String,
    ) : ArticleUiStateItem

    data class Author(
        val author: String,
    ) : ArticleUiStateItem

    /**
     * Each of the three strings may be null on its own.
     */
    data class MetaData(
        val readingTime: String?,
        val publishDate: String?,
        val updateDate: String?
    ) : ArticleUiStateItem

    data class Lead(
        val lead: String,
    ) : ArticleUiStateItem

    data class Image(
        val imageUrl: String?,
        val description: String?
    ) : ArticleUiStateItem

    data class Text(
        val htmlText: String,
    ) : ArticleUiStateItem

    /**
     * ArticleVideo passes siId to FtvMedia.FtvVideo.create to build the playable media.
     */
    data class Video(
        val siId: String,
        val description: String?
    ) : ArticleUiStateItem

    data class Embed(
        val url: String,
        val data: String?
    ) : ArticleUiStateItem
}
