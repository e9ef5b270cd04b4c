package fr.telrobex.yatta.design.tv.newdesign.components.grid

import androidx.compose.ui.layout.Placeable

/**
 * One grid item as `CustomLazyGridLayout` measured it: its index, its placeable and its horizontal
 * offset within its row. It was imported from `unnamed`, where no file defined it; written from
 * the grid's calls.
 */
internal data class MeasuredItem(
    val index: Int,
    val placeable: Placeable,
    val offset: Int,
)
