/*
 * Sorts a screen width in dp into one of three size classes by testing closed ranges in
 * declaration order.
 */
package fr.telrobex.yatta.design.mobile.theme

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlin.ranges.ClosedRange

/**
 * Screen width classes, each covering a range of widths.
 */
enum class DisplayType(val range: ClosedRange<Dp>) {
    Compact(0.dp..600.dp),
    Medium(601.dp..840.dp),
    Expanded(841.dp..Int.MAX_VALUE.dp)
    ;

    companion object {
        /**
         * Anything outside the Compact and Medium ranges becomes Expanded; for example, 700.dp
         * misses Compact and matches Medium.
         */
        fun fromWith(with: Dp): DisplayType {
            return when {
                Compact.range.contains(with) -> Compact
                Medium.range.contains(with) -> Medium
                else -> Expanded
            }
        }
    }
}
