/*
 * Lists the playlist kinds a JSON payload can name, each bound to its exact wire string by
 * SerialName; with default Json settings an unlisted string makes decoding throw.
 */
package fr.telrobex.common.data.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class JsonPlaylistType {

    /**
     * Wire strings do not follow constant names, so search by SerialName: MEA is "mise_en_avant".
     */
    @SerialName("mise_en_avant")
    MEA,

    @SerialName("playlist_top_10")
    TOP_TEN,

    @SerialName("playlist_program")
    PROGRAMS,

    @SerialName("playlist_video")
    VIDEOS,

    @SerialName("related_content")
    VIDEOS_NEXT,

    @SerialName("playlist_collection")
    COLLECTIONS,

    @SerialName("bookmarks_video")
    BOOKMARK_VIDEOS,

    @SerialName("bookmarks_program")
    BOOKMARK_PROGRAMS,

    @SerialName("bookmarks")
    BOOKMARKS,

    @SerialName("playlist_program_auto")
    PROGRAMS_AUTO,

    @SerialName("playlist_video_auto")
    VIDEOS_AUTO,

    @SerialName("regions")
    REGIONS,

    @SerialName("recommendations")
    RECOMMENDATIONS,

    /**
     * Resumable videos arrive under "seeks".
     */
    @SerialName("seeks")
    RESUMABLE_VIDEOS,

    @SerialName("playlist_mixed")
    MIXED,

    /**
     * "directs" (LIVES) and "live" (LIVE) are distinct values, as is "live_channel" for
     * CHANNEL_LIVE.
     */
    @SerialName("directs")
    LIVES,

    @SerialName("live")
    LIVE,

    @SerialName("link")
    LINK,

    @SerialName("categories")
    CATEGORIES,

    @SerialName("playlist_categories")
    PLAYLIST_CATEGORIES,

    @SerialName("playlist_to_discover")
    PLAYLIST_TO_DISCOVER,

    @SerialName("playlist_sous_categories")
    PLAYLIST_SUB_CATEGORIES,

    @SerialName("interests")
    INTERESTS,

    @SerialName("categories_home")
    CATEGORIES_HOME,

    @SerialName("channels")
    CHANNELS,

    @SerialName("partners")
    PARTNERS,

    @SerialName("partner_channels")
    PARTNER_CHANNELS,

    @SerialName("live_channel")
    CHANNEL_LIVE,

    @SerialName("seasons")
    SEASON,

    @SerialName("playlist_article")
    ARTICLE,

    @SerialName("upcoming_lives")
    UPCOMING_LIVES,

    @SerialName("playlist_tag")
    TAGS,

    /**
     * Each new constant needs its own SerialName; without one, the constant name itself becomes
     * the wire string.
     */
    @SerialName("playlist_section")
    PLAYLIST_SECTION,
}
