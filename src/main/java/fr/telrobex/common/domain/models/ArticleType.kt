/*
 * Pairs each kind of article part with a private string key, for example LEAD with "description".
 * The key cannot be read outside the enum.
 */
package fr.telrobex.common.domain.models

enum class ArticleType(private val type: String) {
    TITLE("title"),
    LEAD("description"),
    HEADLINE_TITLE("headline_title"),
    CONTENT_HTML("content"),
    IFRAME("iframe"),
    IDALGO("idalgo"),
    BLOCKQUOTE("blockquote"),
    BLOCKQUOTE_CITATION("blockquote_citation"),
    AUTHOR("author"),
    SUB_TAG("sub_tag"),
    TWITTER("twitter"),
    UNKOWN("")
}
