/*
 * Settings for one playlist type's overflow item, with defaults forceInsert false and maxItems
 * Int.MAX_VALUE.
 */
package fr.telrobex.androidtv.home.domain

import fr.telrobex.common.domain.Item

data class OverflowConfig(
    val forceInsert: Boolean = false,
    val maxItems: Int = Int.MAX_VALUE,
    val title: String,
    val action: String,
    val type: Item.Overflow.RedirectionType,
)
