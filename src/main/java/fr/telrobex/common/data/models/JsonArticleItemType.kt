/*
 * Lists the article item kinds, each matched against its SerialName string during decoding.
 */
package fr.telrobex.common.data.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class JsonArticleItemType {
    @SerialName("html") HTML,
    @SerialName("media_image") MEDIA_IMAGE,
    @SerialName("media_video") MEDIA_VIDEO,
    @SerialName("blockquote_citation") BLOCKQUOTE_CITATION,
    @SerialName("blockquote") BLOCKQUOTE,
    @SerialName("iframe") IFRAME,
    @SerialName("idalgo") IDALGO,
    @SerialName("twitter") TWITTER,
    /**
     * An empty string decodes to UNKNOWN; other strings not listed here have no entry to map to.
     */
    @SerialName("") UNKNOWN
}
