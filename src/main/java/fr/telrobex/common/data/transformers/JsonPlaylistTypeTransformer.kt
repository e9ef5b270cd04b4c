/*
 * Converts the JSON playlist type into the domain PlaylistType. Most values map one to one, but
 * several JSON types share one domain type. MEA is the only case that also reads the item list. A
 * null type and any type not listed fall through to UNKNOWN.
 */
package fr.telrobex.common.data.transformers

import fr.telrobex.common.data.models.JsonPlaylistType
import fr.telrobex.common.domain.Item
import fr.telrobex.common.domain.PlaylistType

class JsonPlaylistTypeTransformer {

    /**
     * Several inputs collapse onto one output: LIVES and CHANNEL_LIVE give CHANNELS, VIDEOS_AUTO
     * and BOOKMARK_VIDEOS give VIDEOS, and PROGRAMS_AUTO gives PROGRAMS. For MEA, two or more
     * items give MEA, while one item or an empty list gives MEA_UNIQUE.
     */
    fun transform(type: JsonPlaylistType?, items: List<Item>): PlaylistType =
        when (type) {
            JsonPlaylistType.LIVES -> PlaylistType.CHANNELS
            JsonPlaylistType.PARTNERS -> PlaylistType.PARTNERS
            JsonPlaylistType.PARTNER_CHANNELS -> PlaylistType.PARTNER_CHANNELS
            JsonPlaylistType.CHANNELS -> PlaylistType.CHANNELS
            JsonPlaylistType.INTERESTS -> PlaylistType.INTERESTS
            JsonPlaylistType.PROGRAMS -> PlaylistType.PROGRAMS
            JsonPlaylistType.VIDEOS -> PlaylistType.VIDEOS
            JsonPlaylistType.VIDEOS_NEXT -> PlaylistType.VIDEOS_NEXT
            JsonPlaylistType.VIDEOS_AUTO -> PlaylistType.VIDEOS
            JsonPlaylistType.RECOMMENDATIONS -> PlaylistType.RECOMMENDATIONS
            JsonPlaylistType.TOP_TEN -> PlaylistType.TOP_TEN
            JsonPlaylistType.PROGRAMS_AUTO -> PlaylistType.PROGRAMS
            JsonPlaylistType.REGIONS -> PlaylistType.REGIONS
            JsonPlaylistType.LIVE -> PlaylistType.LIVE
            // A single item is shown as a unique highlight (the domain Item has no stub item)
            JsonPlaylistType.MEA ->
                if (items.size > 1) PlaylistType.MEA
                else PlaylistType.MEA_UNIQUE
            JsonPlaylistType.COLLECTIONS -> PlaylistType.COLLECTIONS
            JsonPlaylistType.RESUMABLE_VIDEOS -> PlaylistType.RESUMABLE_VIDEOS
            JsonPlaylistType.SEASON -> PlaylistType.SEASON
            JsonPlaylistType.BOOKMARKS -> PlaylistType.BOOKMARKS
            JsonPlaylistType.BOOKMARK_VIDEOS -> PlaylistType.VIDEOS
            JsonPlaylistType.BOOKMARK_PROGRAMS -> PlaylistType.BOOKMARK_PROGRAMS
            JsonPlaylistType.UPCOMING_LIVES -> PlaylistType.UPCOMING_LIVES
            JsonPlaylistType.CATEGORIES -> PlaylistType.CATEGORIES
            JsonPlaylistType.MIXED -> PlaylistType.MIXED
            // LINK yields the same UNKNOWN as the else branch, so callers cannot tell a link
            // playlist apart from an unrecognised type.
            JsonPlaylistType.LINK -> PlaylistType.UNKNOWN
            JsonPlaylistType.PLAYLIST_SUB_CATEGORIES -> PlaylistType.PLAYLIST_SUB_CATEGORIES
            JsonPlaylistType.CHANNEL_LIVE -> PlaylistType.CHANNELS
            JsonPlaylistType.CATEGORIES_HOME -> PlaylistType.CATEGORIES_HOME
            JsonPlaylistType.PLAYLIST_CATEGORIES -> PlaylistType.PLAYLIST_CATEGORIES
            JsonPlaylistType.PLAYLIST_TO_DISCOVER -> PlaylistType.PLAYLIST_TO_DISCOVER
            JsonPlaylistType.ARTICLE -> PlaylistType.ARTICLE
            JsonPlaylistType.TAGS -> PlaylistType.TAGS
            JsonPlaylistType.PLAYLIST_SECTION -> PlaylistType.PLAYLIST_SECTION
            else -> PlaylistType.UNKNOWN
        }

    companion object
}
