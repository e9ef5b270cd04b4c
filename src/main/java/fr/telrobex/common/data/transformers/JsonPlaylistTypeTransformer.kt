package fr.telrobex.common.data.transformers

import fr.telrobex.common.data.models.JsonPlaylistType
import fr.telrobex.common.domain.Item
import unnamed.PlaylistLayout

class JsonPlaylistTypeTransformer {

    /**
     * Maps a playlist type to its layout, and items matter only for MEA. A null or unlisted type
     * gives UNKNOWN. An empty MEA list gives MEA_UNIQUE because neither MEA test holds.
     */
    fun transform(type: JsonPlaylistType?, items: List<Item>): PlaylistLayout =
        when (type) {
            // LIVES, CHANNELS and CHANNEL_LIVE all share the CHANNELS layout.
            JsonPlaylistType.LIVES -> PlaylistLayout.CHANNELS
            JsonPlaylistType.PARTNERS -> PlaylistLayout.PARTNERS
            JsonPlaylistType.PARTNER_CHANNELS -> PlaylistLayout.PARTNER_CHANNELS
            JsonPlaylistType.CHANNELS -> PlaylistLayout.CHANNELS
            JsonPlaylistType.INTERESTS -> PlaylistLayout.INTERESTS
            JsonPlaylistType.PROGRAMS -> PlaylistLayout.PROGRAMS
            JsonPlaylistType.VIDEOS -> PlaylistLayout.VIDEOS
            JsonPlaylistType.VIDEOS_NEXT -> PlaylistLayout.VIDEOS_NEXT
            // Variants reuse a base layout: VIDEOS_AUTO and BOOKMARK_VIDEOS give VIDEOS, and
            // PROGRAMS_AUTO gives PROGRAMS.
            JsonPlaylistType.VIDEOS_AUTO -> PlaylistLayout.VIDEOS
            JsonPlaylistType.RECOMMENDATIONS -> PlaylistLayout.RECOMMENDATIONS
            JsonPlaylistType.TOP_TEN -> PlaylistLayout.TOP_TEN
            JsonPlaylistType.PROGRAMS_AUTO -> PlaylistLayout.PROGRAMS
            JsonPlaylistType.REGIONS -> PlaylistLayout.REGIONS
            JsonPlaylistType.LIVE -> PlaylistLayout.LIVE
            // A single item that is not a stub is shown as a unique highlight
            JsonPlaylistType.MEA ->
                if (items.size > 1 || items.filterIsInstance<Item.StubContentItem>().isNotEmpty()) PlaylistLayout.MEA
                else PlaylistLayout.MEA_UNIQUE
            JsonPlaylistType.COLLECTIONS -> PlaylistLayout.COLLECTIONS
            JsonPlaylistType.RESUMABLE_VIDEOS -> PlaylistLayout.RESUMABLE_VIDEOS
            JsonPlaylistType.SEASON -> PlaylistLayout.SEASON
            JsonPlaylistType.BOOKMARKS -> PlaylistLayout.BOOKMARKS
            JsonPlaylistType.BOOKMARK_VIDEOS -> PlaylistLayout.VIDEOS
            JsonPlaylistType.BOOKMARK_PROGRAMS -> PlaylistLayout.BOOKMARK_PROGRAMS
            JsonPlaylistType.UPCOMING_LIVES -> PlaylistLayout.UPCOMING_LIVES
            JsonPlaylistType.CATEGORIES -> PlaylistLayout.CATEGORIES
            JsonPlaylistType.MIXED -> PlaylistLayout.MIXED
            // LINK has no layout of its own, so it ends as UNKNOWN like the else branch.
            JsonPlaylistType.LINK -> PlaylistLayout.UNKNOWN
            JsonPlaylistType.PLAYLIST_SUB_CATEGORIES -> PlaylistLayout.PLAYLIST_SUB_CATEGORIES
            JsonPlaylistType.CHANNEL_LIVE -> PlaylistLayout.CHANNELS
            JsonPlaylistType.CATEGORIES_HOME -> PlaylistLayout.CATEGORIES_HOME
            JsonPlaylistType.PLAYLIST_CATEGORIES -> PlaylistLayout.PLAYLIST_CATEGORIES
            JsonPlaylistType.PLAYLIST_TO_DISCOVER -> PlaylistLayout.PLAYLIST_TO_DISCOVER
            JsonPlaylistType.ARTICLE -> PlaylistLayout.ARTICLE
            JsonPlaylistType.TAGS -> PlaylistLayout.TAGS
            JsonPlaylistType.PLAYLIST_SECTION -> PlaylistLayout.PLAYLIST_SECTION
            else -> PlaylistLayout.UNKNOWN
        }

    companion object
}
