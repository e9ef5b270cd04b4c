/*
 * Represents the seekbar thumb as a closed set of variants, each pairing a drawable resource with
 * a float position; ReplayThumb and DifferedThumb share the replay drawable, while the two live
 * variants each use their own.
 */
package fr.telrobex.player.xp.audio.component

import androidx.annotation.DrawableRes
import fr.telrobex.player.xp.R

sealed class SeekbarThumb(
    @DrawableRes val drawableRes: Int,
    private val basePosition: Float
) {

    /**
     * Every subclass overrides this with its constructor value, the same value it passes to the
     * base as basePosition.
     */
    open val position: Float
        get() = basePosition

    data class ReplayThumb(
        override val position: Float
    ) : SeekbarThumb(
        drawableRes = R.drawable.ftv_player_seekbar_replay_thumb,
        basePosition = position
    )

    data class DifferedThumb(
        override val position: Float
    ) : SeekbarThumb(
        drawableRes = R.drawable.ftv_player_seekbar_replay_thumb,
        basePosition = position
    )

    data class LiveFallbackThumb(
        override val position: Float
    ) : SeekbarThumb(
        drawableRes = R.drawable.ftv_player_seekbar_live_fallback_knob,
        basePosition = position
    )

    data class LiveThumb(override val position: Float) : SeekbarThumb(
        drawableRes = R.drawable.ftv_player_seekbar_live_thumb,
        basePosition = position
    )
}
