/*
 * Holds a focused position as horizontal and vertical indexes, plus a uuid and an optional
 * playlist type and item.
 */
package fr.telrobex.androidtv.common.presentation.base

import fr.telrobex.common.domain.Item
import fr.telrobex.common.domain.PlaylistType

data class FocusedItem(
    val horizontalIndex: Int,
    val verticalIndex: Int,
    val uuid: String,
    val type : PlaylistType? = null,
    val item : Item? = null
)
