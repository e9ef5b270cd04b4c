/*
 * Lists kinds of text content, ending with an UNKNOWN constant.
 */
package fr.telrobex.common.data.models

enum class JsonTextType {
    HTML,
    MEDIA_IMAGE,
    MEDIA_VIDEO,
    BLOCKQUOTE,
    IFRAME,
    IDALGO,
    UNKNOWN,
}
