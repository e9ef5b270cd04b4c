/*
 * Names the kinds of linked lists a feed can point to; @SerialName binds each constant to its JSON
 * string, e.g. seeks decodes to RESUMABLE_VIDEOS.
 */
package fr.telrobex.common.data.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class JsonLinkType {
    @SerialName("recommendations") RECOMMENDATIONS,
    @SerialName("seeks") RESUMABLE_VIDEOS,
    @SerialName("bookmarks_video") BOOKMARK_VIDEOS,
    @SerialName("bookmarks_program") BOOKMARK_PROGRAMS,
    @SerialName("bookmarks") BOOKMARKS,
    @SerialName("interests") INTERESTS,
    @SerialName("similar-to-last-watched") SIMILAR_TO_LAST_WATCHED
}
