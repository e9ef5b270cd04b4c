/*
 * Enumerates the link kinds a domain value can take, including UNKNOWN.
 */
package fr.telrobex.common.domain

enum class LinkType {
    RESUMABLE_VIDEOS,
    RECOMMENDATIONS,
    BOOKMARK_VIDEOS,
    BOOKMARK_PROGRAMS,
    BOOKMARKS,
    INTERESTS,
    SIMILAR_TO_LAST_WATCHED,
    UNKNOWN,
}
