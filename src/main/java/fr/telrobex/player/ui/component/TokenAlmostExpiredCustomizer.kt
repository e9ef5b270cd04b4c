/*
 * Supplies the interruption screen shown when the playback token is close to expiring. Its button
 * and main text depend on whether the video set through setVideo is live. With no video set, the
 * replay wording is used. The button is always shown, and all other texts are blank.
 */
package fr.telrobex.player.ui.component

import android.content.Context

import fr.telrobex.player.core.init.FtvMedia.FtvVideo
import fr.telrobex.player.ui.R

internal class TokenAlmostExpiredCustomizer(
    private val context: Context,
    override val id: Int,
) : InterruptionComponent.Customizer {

    private var video: FtvVideo? = null

    fun setVideo(video: FtvVideo?) {
        this.video = video
    }


    override fun shouldShowButton(): Boolean = true

    override val buttonText: String
        get() = context.getString(
        if (video?.isLive() == true) {
            R.string.ftv_player_token_live_button
        } else {
            R.string.ftv_player_token_replay_button
        }
    )

    override val buttonTextDesc: String
        get() = ""

    /**
     * Nothing here depends on the configuration, so no refresh is requested when it changes.
     */
    override fun shouldRefreshOnConfigChanged(): Boolean = false

    override val mainDesc: String
        get() = ""

    override val mainOnlyDesc: String
        get() = mainDesc

    override val mainOnlyText: String
        get() = mainText

    override val mainText: String
        get() = context.getString(
        if (video?.isLive() == true) {
            R.string.ftv_player_token_live
        } else {
            R.string.ftv_player_token_replay
        }
    )

    override val secondaryDesc: String
        get() = ""

    override val secondaryText: String
        get() = ""
}
