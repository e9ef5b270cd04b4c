/*
 * Finds the player's control bar buttons by walking a fixed chain of child indexes and view ids,
 * and picks each button's slot from whether the video is timeshiftable, live or neither. Every
 * lookup returns null when any step of that chain is missing, so callers must accept a null
 * button.
 */
package fr.telrobex.player.tv.controls

import android.view.View
import android.view.ViewGroup
import fr.telrobex.player.core.init.FtvMedia.FtvVideo
import fr.telrobex.player.extensions.children
import fr.telrobex.player.tv.R

object TvLeanControlsViewHelper {
    /**
     * Index of the buttons in the ControlBar:
     *
     * - Timeshift: TimeshiftToProgramBeginning = 0, FastBackward = 1, PlayPause = 2, FastForward = 3, TimeshiftToLive = 4, Subtitles = 5
     * - Live: Subtitles = 0
     * - Vod: FastBackward = 0, PlayPause = 1, FastForward = 2, Subtitles = 3
     * - EcoMode is always the last one
     *
     */
    private fun getControlBarView(parentView: View?) = parentView
            ?.findViewById<ViewGroup>(R.id.ftvPlayer_controlBar_dock)
            ?.getChildAt(0)                                             // getControlDockContainerView
            ?.findViewById<ViewGroup>(R.id.ftvPlayer_centered_controls_layout)
            ?.getChildAt(2)
            ?.findViewById<ViewGroup>(R.id.control_bar)

    /**
     * A negative index, used for buttons that a live stream lacks, short-circuits to null before
     * any view lookup.
     */
    private fun getControlBarViewButton(index: Int, parentView: View?) = if (index > -1) getControlBarView(parentView)
            ?.getChildAt(index)
            ?.findViewById<View>(R.id.ctrl_button_button) else null

    fun getControlDockContainerView(parentView: View?) = parentView
            ?.findViewById<ViewGroup>(R.id.ftvPlayer_controlBar_dock)
            ?.getChildAt(0)

    /**
     * The eco mode button sits in the last slot: with 5 children the index is 4, while an empty
     * bar gives -1 and thus null.
     */
    fun getEcomodeButton(parentView: View?) = getControlBarView(parentView)
            ?.children()
            ?.size
            ?.minus(1)
            ?.let { getControlBarViewButton(it, parentView) }

    /**
     * Timeshiftable is checked before live, so a video that is both takes the timeshift layout,
     * here slot 1.
     */
    fun getFastBackwardButton(video: FtvVideo?, parentView: View?) = getControlBarViewButton(when {
        video?.isTimeshiftable() == true -> 1
        video?.isLive() == true -> -1
        else -> 0
    }, parentView)

    fun getFastForwardButton(video: FtvVideo?, parentView: View?) = getControlBarViewButton(when {
        video?.isTimeshiftable() == true -> 3
        video?.isLive() == true -> -1
        else -> 2
    }, parentView)

    fun getPlayPauseButton(video: FtvVideo?, parentView: View?) = getControlBarViewButton(when {
        video?.isTimeshiftable() == true -> 2
        video?.isLive() == true -> -1
        else -> 1
    }, parentView)

    /**
     * Subtitles is the only button a live stream keeps, at slot 0.
     */
    fun getSubtitlesButton(video: FtvVideo?, parentView: View?) = getControlBarViewButton(when {
        video?.isTimeshiftable() == true -> 5
        video?.isLive() == true -> 0
        else -> 3
    }, parentView)

    /**
     * Only timeshiftable videos have this button, always in slot 0 of the bar.
     */
    fun getTimeshiftToProgramBeginningButton(video: FtvVideo?, parentView: View?) = if (video?.isTimeshiftable()
            == true
    ) getControlBarView(parentView)
            ?.getChildAt(0)
            ?.findViewById<View>(R.id.ctrl_button_button) else null

    fun getTimeshiftToLiveButton(video: FtvVideo?, parentView: View?) = if (video?.isTimeshiftable() == true) getControlBarView(parentView)
            ?.getChildAt(4)
            ?.findViewById<View>(R.id.ctrl_button_button) else null

    /**
     * True when the view's grandparent is the zapping row bubble; a null view or a grandparent
     * that is not a View gives false.
     */
    fun isTunnelCardView(view: View?) = (view?.parent?.parent as? View)?.id == R.id.zapping_row_bubble_view
}
