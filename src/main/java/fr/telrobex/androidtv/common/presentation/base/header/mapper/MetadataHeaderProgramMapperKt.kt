/*
 * Returns a program's non-blank description, else its non-blank synopsis, else null.
 */
package fr.telrobex.androidtv.common.presentation.base.header.mapper

import fr.telrobex.common.domain.Item

fun descriptionOrSynopsis(item: Item.Program): String? {
    return item.description?.takeIf { it.isNotBlank() } ?: item.synopsis?.takeIf { it.isNotBlank() }
}
