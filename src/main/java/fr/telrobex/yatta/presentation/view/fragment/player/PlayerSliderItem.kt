/*
 * Defines the kinds of entry shown in the player slider: a plain title, or an article or video
 * with an optional playlist title and type.
 */
package fr.telrobex.yatta.presentation.view.fragment.player

import fr.telrobex.yatta.domain.article.Article
import fr.telrobex.yatta.domain.content.Video

sealed class PlayerSliderItem {
    data class Title(val title: String) : PlayerSliderItem()
    data class ArticleItem(val article: Article, val playlistTitle: String = "", val playlistType: String? = null) : PlayerSliderItem()
    data class VideoItem(val video: Video, val playlistTitle: String = "", val playlistType: String? = null) : PlayerSliderItem()
}
