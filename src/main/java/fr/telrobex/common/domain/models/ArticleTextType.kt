/*
 * Lists the kinds of article text block, including an UNKNOWN constant.
 */
package fr.telrobex.common.domain.models

enum class ArticleTextType {
    HTML,
    MEDIA_IMAGE,
    MEDIA_VIDEO,
    BLOCKQUOTE,
    BLOCKQUOTE_CITATION,
    IFRAME,
    IDALGO,
    TWITTER,
    UNKNOWN,
}
