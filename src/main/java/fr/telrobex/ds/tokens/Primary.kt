package fr.telrobex.ds.tokens

import androidx.compose.ui.graphics.Color as ComposeColor

/**
 * The primary (text) colour, black, at the opacity steps the foreground tokens take: 90%, 80%,
 * 70% and 60%. Step 4 is the value of textDisabled and textInactive.
 */
object Primary {
    val colorOpacity1: ComposeColor = ComposeColor(0xE6000000)
    val colorOpacity2: ComposeColor = ComposeColor(0xCC000000)
    val colorOpacity3: ComposeColor = ComposeColor(0xB3000000)
    val colorOpacity4: ComposeColor = ComposeColor(0x99000000)
}
