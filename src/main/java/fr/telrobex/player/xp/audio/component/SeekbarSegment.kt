/*
 * Models the pieces of a seekbar track. Each kind sets its own colour and thickness and carries
 * left and right bounds plus a current flag. The two timeshift kinds draw 16 dp tall when current
 * and 8 dp otherwise.
 */
package fr.telrobex.player.xp.audio.component

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import fr.telrobex.player.ui.theme.PlayerColors

sealed class SeekbarSegment(
    val color: Color,
    open val left: Float,
    open val right: Float,
    val height: Dp,
    open val current: Boolean,
) {

    /**
     * Translucent white, and never current.
     */
    data class InactiveTrack(
        override val left: Float,
        override val right: Float,
    ): SeekbarSegment(Color.White.copy(alpha = 0.62F), left, right, 8.dp, false)

    data class ActiveTrack(
        override val left: Float,
        override val right: Float,
    ): SeekbarSegment(Color.White, left, right, 8.dp, true)

    data class DifferedTimeshift(
        override val left: Float,
        override val right: Float,
        override val current: Boolean,
    ): SeekbarSegment(Color.White, left, right, if(current) 16.dp else 8.dp, current)

    /**
     * Uses the theme's live colour instead of white.
     */
    data class LiveTimeshift(
        override val left: Float,
        override val right: Float,
        override val current: Boolean,
    ): SeekbarSegment(PlayerColors.Functional.live, left, right, if(current) 16.dp else 8.dp, current)
}
