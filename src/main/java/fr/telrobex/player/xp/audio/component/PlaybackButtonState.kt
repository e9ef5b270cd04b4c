/*
 * Pairs each playback button state with an icon drawable and a content description string, both as
 * resource ids read from one constant.
 */
package fr.telrobex.player.xp.audio.component

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

import fr.telrobex.player.ui.R

internal enum class PlaybackButtonState(
    @DrawableRes
    val icon: Int,
    @StringRes
    val contentDescription: Int,
) {

    PLAY(R.drawable.ftv_player_ic_play, fr.telrobex.player.xp.R.string.ftv_player_content_description_play),
    PAUSE(R.drawable.ftv_player_ic_pause, fr.telrobex.player.xp.R.string.ftv_player_content_description_pause),
    STOP(R.drawable.ftv_player_ic_stop, fr.telrobex.player.xp.R.string.ftv_player_content_description_stop),
    /**
     * The replay icon comes from the xp module's resources, while the other three icons come from
     * the ui module's.
     */
    REPLAY(
        fr.telrobex.player.xp.R.drawable.ftv_player_ic_replay,
        fr.telrobex.player.xp.R.string.ftv_player_content_description_replay
    )
}
