/*
 * Offline sort choices, each holding a rowid ascending or descending ordering string.
 */
package fr.telrobex.player.offline.model

enum class FtvOfflineSortOrder(val sortOrder: String?) {
    INSERTION_ASC("rowid ASC"),
    INSERTION_DESC("rowid DESC"),
}
