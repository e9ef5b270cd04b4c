/*
 * Enumerates the two bookmark categories, each paired with a fixed lowercase string value.
 */
package fr.telrobex.yatta.domain.bookmarks.repository

enum class BookmarkCategory(val value: String) {
    VIDEO("video"),
    PROGRAM("program"),
}
