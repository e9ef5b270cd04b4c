/*
 * Sealed hierarchy of playlist rows: a video entry that carries its playlist title and type, plus
 * title rows and article rows.
 */
package unnamed

import fr.telrobex.yatta.domain.article.Article

sealed class PlaylistItem {
    /**
     * Only the video is required; playlistTitle and playlistType fall back to their defaults.
     */
    data class VideoItem(
        val video: Video2,
        val playlistTitle: String = "",
        val playlistType: String? = null,
    ) : PlaylistItem()

    // Accessors always throw.
    class TitleItem protected constructor() : PlaylistItem() {
        val title: String
            get() = throw NullPointerException()
    }

    // Accessors always throw.
    class I_ArticleItem protected constructor() : PlaylistItem() {
        val article: Article
            get() = throw NullPointerException()
        val title: String
            get() = throw NullPointerException()
        val subtitle: String
            get() = throw NullPointerException()
    }
}
