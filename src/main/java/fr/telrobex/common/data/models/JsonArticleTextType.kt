/*
 * Serializable set of article block kinds, each bound by SerialName to the string the JSON type
 * field carries.
 */
package fr.telrobex.common.data.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class JsonArticleTextType {
    @SerialName("html")
    HTML,

    @SerialName("media_image")
    MEDIA_IMAGE,

    @SerialName("media_video")
    MEDIA_VIDEO,

    @SerialName("blockquote_citation")
    BLOCKQUOTE_CITATION,

    @SerialName("blockquote")
    BLOCKQUOTE,

    @SerialName("iframe")
    IFRAME,

    @SerialName("idalgo")
    IDALGO,

    @SerialName("twitter")
    TWITTER,

    /**
     * Also the default type that JsonArticleText uses when the type field is absent.
     */
    @SerialName("")
    UNKNOWN
}
