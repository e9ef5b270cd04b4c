package fr.telrobex.player.ui.component

import android.content.Context

import fr.telrobex.player.core.init.FtvMedia.FtvVideo
import fr.telrobex.player.ui.R

class TokenAlmostExpiredCustomizer(
    private val context: Context,
    private val id: Int,
) : InterruptionComponent.Customizer {

    private var video: FtvVideo? = null

    fun setVideo(video: FtvVideo?) {
        this.video = video
    }

    override fun getId(): Int = id

    /**
     * Always shows a button, unlike the error screen, whose button depends on the exception.
     */
    override fun shouldShowButton(): Boolean = true

    /**
     * A null video or a non-live video falls back to the replay strings.
     */
    override fun getButtonText(): String = context.getString(
        if (video?.isLive == true) {
            R.string.ftv_player_token_live_button
        } else {
            R.string.ftv_player_token_replay_button
        }
    )

    override fun getButtonTextDesc(): String = ""

    /**
     * None of the text depends on orientation, so a configuration change needs no rebuild.
     */
    override fun shouldRefreshOnConfigChanged(): Boolean = false

    override fun getMainDesc(): String = ""

    override fun getMainOnlyDesc(): String = getMainDesc()

    override fun getMainOnlyText(): String = getMainText()

    override fun getMainText(): String = context.getString(
        if (video?.isLive == true) {
            R.string.ftv_player_token_live
        } else {
            R.string.ftv_player_token_replay
        }
    )

    override fun getSecondaryDesc(): String = ""

    override fun getSecondaryText(): String = ""
}
