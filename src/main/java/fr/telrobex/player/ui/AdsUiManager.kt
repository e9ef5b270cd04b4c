package fr.telrobex.player.ui

import fr.telrobex.player.ads.AdsType
import fr.telrobex.player.core.init.FtvMedia
import fr.telrobex.player.core.video.PauseCause
import fr.telrobex.player.ui.display.DisplayMode

/**
 * Ad-playback UI contract. AdsUiManagerImpl shows either a loader or an ads controller inside the
 * shared parent.
 */
interface AdsUiManager: BaseUiManager {

    /**
     * Set the listener of the UI manager. Used to get callbacks from the [UiManager].
     *
     * @see [fr.telrobex.player.ui.UiManager.Listener].
     */
    fun setUiListener(listener: UiManager.Listener)

    /**
     * Update the ads countdown.
     * @param remaining Remaining duration for countdown
     */
    fun onCountdownUpdated(remaining: Int)

    /**
     * Update displayMode of playerview related to controller view
     * @param displayMode The displayMode
     */
    fun onDisplayModeChanged(displayMode: DisplayMode?)

    /**
     * Update the UI with provided information when ads is first impression.
     * @param adsType Type of ads played
     * @param currentVideo optional currentVideo, playing
     * @param estimatedAdsDuration optional estimated ads duration of ads
     */
    fun onFirstImpression(adsType: AdsType, currentVideo: FtvMedia.FtvVideo?, estimatedAdsDuration: Int?)

    /**
     * Update UI when the video is paused.
     * @param cause The [PauseCause] of the pause
     */
    fun onMediaPaused(cause: PauseCause? = null)

    /**
     * Update UI when advertising is playing.
     */
    fun onMediaPlaying()

    /**
     * Update UI when the video stopped.
     */
    fun onMediaStop()

    /**
     * Update UI when the media starts buffering.
     */
    fun onBufferingStart()

    /**
     * Update UI when the media finishes buffering.
     */
    fun onBufferingEnd()

    /**
     * Update the space displayed at the bottom of the controller view
     */
    fun updateBottomSpaceHeight(newHeight: Int)

    /**
     * Make click-thru button visible/invisible
     */
    fun displayClickThrough(visible: Boolean)
}
