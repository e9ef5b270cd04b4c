package fr.telrobex.player.xp.options.replay.tunnel.component

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * The size of a tunnel cell's image: 16:9 for videos, square for audio covers.
 */
enum class ImageShape(val width: Dp, val height: Dp) {
    RECTANGLE(112.dp, 63.dp),
    SQUARE(63.dp, 63.dp),
}
