/*
 * Holds player colors Material lacks, read through LocalCustomColors.
 */
package fr.telrobex.player.ui.theme

import androidx.compose.ui.graphics.Brush

data class PlayerCustomColors(
    val backgroundBrush: Brush
)
