/*
 * Fixed card width and height, both passed through tvDs.
 */
package fr.telrobex.yatta.design.tv.newdesign.components.card

import androidx.compose.ui.unit.dp
import fr.telrobex.yatta.design.tv.newdesign.components.tvDs

data object CardSize {
    val width = 416.dp.tvDs
    val height = 232.dp.tvDs
}
