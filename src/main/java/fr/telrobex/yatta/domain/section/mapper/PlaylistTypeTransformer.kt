/*
 * Picks the SectionType a playlist is shown as, from its PlaylistType plus two flags. The
 * sponsored flag outranks the type entirely, while the no-data flag only matters for the video,
 * program, mixed, bookmark-program and collection playlists, which switch to an empty-bookmark
 * layout. Several playlist kinds share HEADLINE_PLAYLIST, and any type not listed ends as INVALID.
 */
package fr.telrobex.yatta.domain.section.mapper

import fr.telrobex.common.domain.PlaylistType

class PlaylistTypeTransformer() {

    fun transform(
        type: PlaylistType,
        isSponsored: Boolean = false,
        isNoData: Boolean = false
    ): SectionType {

        // Checked before the type, so a sponsored playlist of any type, even one that would
        // otherwise map to INVALID, becomes HEADLINE_SPONSORED and isNoData is ignored.
        if (isSponsored) {
            return SectionType.HEADLINE_SPONSORED
        }

        return when (type) {
            PlaylistType.MEA -> SectionType.MEA
            PlaylistType.TOP_TEN -> SectionType.TOP_TEN
            PlaylistType.MEA_UNIQUE -> SectionType.MEA_UNIQUE
            PlaylistType.MEA_IMMERSIVE -> SectionType.MEA_IMMERSIVE
            PlaylistType.RECOMMENDATIONS -> SectionType.RECOMMENDATIONS
            PlaylistType.REGIONS -> SectionType.REGIONS
            PlaylistType.OVERSEAS -> SectionType.OVERSEAS
            PlaylistType.LIVE -> SectionType.LIVE
            // Video playlists fall back to the videos empty state, whereas the program, mixed and
            // collection branches below use the programs empty state. Example: VIDEOS with
            // isNoData true gives NO_DATA_BOOKMARK_VIDEOS, with false gives HEADLINE_PLAYLIST.
            PlaylistType.VIDEOS ->
                if (isNoData) SectionType.NO_DATA_BOOKMARK_VIDEOS else SectionType.HEADLINE_PLAYLIST
            PlaylistType.VIDEOS_NEXT ->
                if (isNoData) SectionType.NO_DATA_BOOKMARK_VIDEOS else SectionType.HEADLINE_PLAYLIST
            PlaylistType.PROGRAMS ->
                if (isNoData) SectionType.NO_DATA_BOOKMARK_PROGRAMS else SectionType.HEADLINE_PLAYLIST
            PlaylistType.MIXED ->
                if (isNoData) SectionType.NO_DATA_BOOKMARK_PROGRAMS else SectionType.HEADLINE_PLAYLIST
            PlaylistType.BOOKMARKS -> SectionType.BOOKMARKS
            // Unlike the other flagged branches, a populated program bookmark list keeps its own
            // BOOKMARK_PROGRAM layout rather than HEADLINE_PLAYLIST.
            PlaylistType.BOOKMARK_PROGRAMS ->
                if (isNoData) SectionType.NO_DATA_BOOKMARK_PROGRAMS else SectionType.BOOKMARK_PROGRAM
            PlaylistType.COLLECTIONS ->
                if (isNoData) SectionType.NO_DATA_BOOKMARK_PROGRAMS else SectionType.HEADLINE_PLAYLIST
            PlaylistType.RESUMABLE_VIDEOS -> SectionType.SEEK_VIDEO
            PlaylistType.FRANCE_INFO -> SectionType.FRANCE_INFO_AUTOMATIC_SECTION
            PlaylistType.CATEGORIES -> SectionType.CATEGORIES
            PlaylistType.PLAYLIST_SUB_CATEGORIES -> SectionType.SUB_CATEGORIES
            PlaylistType.CATEGORIES_HOME -> SectionType.CATEGORIES_HOME
            PlaylistType.CHANNELS -> SectionType.CHANNELS_IN_SEARCH_HOME
            PlaylistType.PARTNER_CHANNELS -> SectionType.PARTNER_CHANNELS_IN_SEARCH_HOME
            PlaylistType.SEASON -> SectionType.HEADLINE_PLAYLIST
            PlaylistType.ARTICLE -> SectionType.ARTICLE
            PlaylistType.UPCOMING_LIVES -> SectionType.UPCOMING_LIVES
            PlaylistType.TAGS -> SectionType.TAGS
            PlaylistType.INTERESTS -> SectionType.INTERESTS
            PlaylistType.PLAYLIST_TO_DISCOVER -> SectionType.HEADLINE_PLAYLIST
            PlaylistType.PLAYLIST_SECTION -> SectionType.PLAYLIST_SECTION
            else -> SectionType.INVALID
        }
    }
}
