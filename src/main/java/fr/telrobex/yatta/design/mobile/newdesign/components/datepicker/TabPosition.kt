package fr.telrobex.yatta.design.mobile.newdesign.components.datepicker

import androidx.compose.runtime.Immutable
import androidx.compose.ui.unit.Dp

/**
 * Where a tab of [CustomScrollableTabRow] is placed: its start, its width and the width of its
 * content.
 */
@Immutable
data class TabPosition(val left: Dp, val width: Dp, val contentWidth: Dp) {
    val right: Dp get() = left + width
}
