/*
 * Maps each bookmark category to its lowercase string type value.
 */
package fr.telrobex.common.domain

enum class BookmarkCategory(val type: String) {
    VIDEO("video"),
    PROGRAM("program")
}
