/*
 * Shows and hides TV skip-section buttons as playback position and controls visibility change.
 * onPositionUpdated resets the Timer, schedules one later re-check at the next show or hide
 * boundary, and calls showOrHide at once. Each TvSkipViews has two views: view is used while
 * controls are visible and outsideView while they are hidden. Its GONE/SHOWING/VISIBLE/HIDING
 * state is changed by show, hide and a coroutine. Until its dismiss delay ends, a section in range
 * stays shown even with controls hidden, and clicks report a seek position to the Listener.
 */
package fr.telrobex.player.tv.controls

import android.view.View
import fr.telrobex.player.ui.R
import fr.telrobex.player.ui.views.SkipSectionType
import fr.telrobex.player.utils.AnimUtils
import fr.telrobex.player.utils.SkipSectionUtils
import fr.telrobex.player.webservice.model.gateway.SkipSection
import java.util.Timer
import java.util.TimerTask
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Coroutines launched in showOrHide run in the given coroutineContext, so cancelling that context
 * also drops pending first-impression updates.
 */
class TvSkipSectionManager(
    private val skipViewsList: List<TvSkipViews>,
    private var listener: Listener?,
    override val coroutineContext: CoroutineContext
) : CoroutineScope {

    /**
     * Whether the controls are currently visible
     */
    private var controlsVisible: Boolean = true

    /**
     * Recreated on every position update; while null, before the first update or after release,
     * scheduleSkipSectionDisplay schedules nothing.
     */
    private var timer: Timer? = null

    /**
     * Set only by clicks that produced a seek position; show reads it to decide on focus after a
     * fade-in.
     */
    private var lastClickTime: Long = 0L

    /**
     * Milliseconds after such a click during which an animated show with controls visible still
     * takes focus.
     */
    private val TIME_FOCUS_AFTER_CLICK = 1000

    /**
     * Vertical offset used in an animation when displaying a skip intro view
     */
    private val animationYOffset = skipViewsList.firstOrNull()
        ?.view?.resources?.getDimensionPixelSize(R.dimen.ftv_player_skip_intro_animation_yoffset)
        ?.toFloat()
        ?: 0f

    /**
     * Every view starts hidden, and both views of a pair send clicks to the same handler.
     */
    init {
        skipViewsList.forEach { skipViews ->
            skipViews.view?.visibility = View.GONE
            skipViews.outsideView?.visibility = View.GONE
            skipViews.view?.setOnClickListener { onSkipViewClick(skipViews) }
            skipViews.outsideView?.setOnClickListener { onSkipViewClick(skipViews) }
        }
    }

    /**
     * Acts only on a visible-to-hidden change. Shown sections lose their in-controls view; those
     * still in their first impression are re-shown on outsideView, since controlsVisible is now
     * false, while the others stay marked visible with no view shown.
     */
    fun onControlsHidden() {
        if (controlsVisible) {
            controlsVisible = false
            skipViewsList.forEach { skipViews ->
                if (skipViews.isVisibleOrShowing) {
                    skipViews.view?.visibility = View.GONE
                    if (skipViews.firstImpressionCompleted.not()) {
                        show(skipViews, withAnimation = false)
                    }
                }
            }
        }
    }

    /**
     * Acts only on a hidden-to-shown change. A section moves to its in-controls view if already
     * visible or showing, or if past its first impression and inside its range; a null position
     * skips that range check.
     */
    fun onControlsShown(position: Int?) {
        if (controlsVisible.not()) {
            controlsVisible = true
            skipViewsList.forEach { skipViews ->
                val isVisibleToUser = skipViews.isVisibleOrShowing || (skipViews.firstImpressionCompleted && position != null && SkipSectionUtils.canShowSkipSection(
                    position.toFloat(),
                    skipViews.data!!.timecode!!,
                    skipViews.data!!.duration!!
                ))
                if (isVisibleToUser) {

                    skipViews.outsideView?.visibility = View.GONE
                    show(skipViews, withAnimation = false)
                    skipViews.state = TvSkipViews.State.VISIBLE
                }
            }
        }
    }

    /**
     * Schedule a visibility update of the skip sections after [delayBeforeDisplay] seconds
     */
    private fun scheduleSkipSectionDisplay(delayBeforeDisplay: Float, parentView: View, position: Int) {
        // Timer tasks run off the UI thread, so the re-check is posted to parentView. Example:
        // position 100 with delay 2.5 fires after 2500 ms and checks position 102.5.
        timer?.schedule(object : TimerTask() {
            override fun run() {
                parentView.post {
                    showOrHide(position + delayBeforeDisplay)
                }
            }
        }, delayBeforeDisplay.times(1000).toLong())
    }

    /**
     * @return true if the skip section can be shown to the user. False otherwise
     */
    private fun canShowSkipSection(
        firstImpressionCompleted: Boolean,
        position: Float,
        skipSection: SkipSection
    ): Boolean {
        // Inside its range, a section shows while controls are visible, or regardless of them
        // until its first impression completes.
        val controlsLogicBasedVisibility =
            controlsVisible || firstImpressionCompleted.not()
        return SkipSectionUtils.canShowSkipSection(
            position,
            skipSection.timecode!!,
            skipSection.duration!!
        ) && controlsLogicBasedVisibility
    }

    /**
     * The old timer is cancelled before the next boundary is scheduled, then the current position
     * is checked right away.
     */
    fun onPositionUpdated(parentView: View, position: Int, controlsVisible: Boolean) {
        this.controlsVisible = controlsVisible
        reinitTimer()
        tvScheduleSkipSectionViewsVisibility(parentView, position)
        showOrHide(position.toFloat())
    }

    fun release() {
        timer?.cancel()
        timer = null
        listener = null
        skipViewsList.forEach { it.release() }
    }

    /**
     * Set the visibility of the skip views passed in parameter
     *
     * @param position Time in second since the start of the video
     */
    fun showOrHide(position: Float) {
        // Sections without data or timecode are left as they are.
        skipViewsList.forEach { skipViews ->
            if (skipViews.data?.timecode == null) {
                return@forEach
            }
            if (skipViews.data!!.areFieldsNull()) {
                hide(skipViews, withAnimation = false)
            } else if (canShowSkipSection(skipViews.firstImpressionCompleted, position, skipViews.data!!)) {
                // Starting only from GONE or HIDING keeps each position tick from restarting the
                // animation and coroutine.
                if (skipViews.isVisibleOrShowing.not()) {
                    show(skipViews, withAnimation = true)
                    // After the delay from SkipSectionUtils, a section still SHOWING becomes
                    // VISIBLE, and the first impression is marked complete either way.
                    launch {
                        val delay =
                            SkipSectionUtils.getDelayBeforeDismissible(skipViews.data, position)
                        delay(delay)
                        if (skipViews.state == TvSkipViews.State.SHOWING) {
                            skipViews.state = TvSkipViews.State.VISIBLE
                        }
                        skipViews.firstImpressionCompleted = true
                    }
                    skipViews.state = TvSkipViews.State.SHOWING

                }
            } else if (skipViews.isVisibleOrShowing && skipViews.isHiding.not()) {
                // Out of range while shown: the section is HIDING during the fade-out and becomes
                // GONE once the animation ends or is cancelled.
                hide(skipViews, withAnimation = true) {
                    skipViews.state = TvSkipViews.State.GONE
                }

                skipViews.state = TvSkipViews.State.HIDING
            }
        }
    }

    /**
     * Focuses the outsideView of the first visible or showing section in list order and returns
     * true; false if none is.
     */
    fun updateFocus(): Boolean {
        skipViewsList.forEach { skipViews ->
            if (skipViews.isVisibleOrShowing) {
                skipViews.outsideView?.requestFocus()
                return true
            }
        }
        return false
    }

    /**
     * Cancels the timer to schedule display of any skip section type
     * and reinit it
     */
    private fun reinitTimer() {
        // A cancelled java.util.Timer rejects new tasks, so a fresh one is needed.
        timer?.cancel()
        timer = Timer()
    }

    private fun hide(
        skipViews: TvSkipViews,
        withAnimation: Boolean,
        onAnimationCancelOrEnd: (() -> Unit)? = null
    ) {
        if (withAnimation) {
            // The target Y is 0 with controls visible, or the recorded outside-view Y with them
            // hidden.
            val toY =
                if (controlsVisible) 0f else skipViews.initialOutsideViewY.toFloat()
            skipViews.getCurrentView(controlsVisible)?.let {
                AnimUtils.cancelAndFadeOutWithYTranslation(
                    it,
                    200,
                    animationYOffset,
                    toY
                ) { onAnimationCancelOrEnd?.invoke() }
            }
        } else {
            // Without animation, both views go at once and the state is set straight to GONE.
            skipViews.view?.visibility = View.GONE
            skipViews.outsideView?.visibility = View.GONE
            skipViews.state = TvSkipViews.State.GONE
        }
    }

    /**
     * Clicks with no seek position are ignored; otherwise type must be non-null.
     */
    private fun onSkipViewClick(skipViews: TvSkipViews) {
        val seekPositionJump = SkipSectionUtils.getSkipSeekPosition(skipViews.data)?.toInt()
        if (seekPositionJump != null) {
            lastClickTime = System.currentTimeMillis()
            listener?.onClick(seekPositionJump, skipViews.type!!)
        }
    }

    /**
     * Schedule visibility of skip section views according to the current time
     */
    private fun tvScheduleSkipSectionViewsVisibility(parentView: View, position: Int) {
        // Only one re-check is scheduled for the whole list. Each section in list order is asked
        // for a show delay, then a hide delay, and the first non-null one wins. Example: a section
        // with only a hide delay of 5 s beats a later section due to show in 2 s.
        skipViewsList.forEach {

            // When the show delay is null, duration must be non-null for the hide delay call.
            if (it.data == null || it.data!!.timecode == null) return@forEach

            val firstTime =
                SkipSectionUtils.getDelayBeforeShow(position, it.data!!.timecode!!)

            firstTime?.let { time ->
                scheduleSkipSectionDisplay(time, parentView, position)
                return
            }

            val secondTime =
                SkipSectionUtils.getDelayBeforeHide(
                    position,
                    it.data!!.timecode!!,
                    it.data!!.duration!!
                )

            secondTime?.let { time ->
                scheduleSkipSectionDisplay(time, parentView, position)
                return
            }
        }
    }

    /**
     * onShow fires only when coming from GONE or HIDING, so re-showing a visible section is not
     * reported again.
     */
    private fun show(skipSection: TvSkipViews, withAnimation: Boolean) {
        skipSection.getCurrentView(controlsVisible)?.let {
            if (skipSection.isHiding || skipSection.isGone) {
                listener?.onShow(skipSection.type!!)
            }
            // With controls hidden and the outside Y still negative, the listener positions the
            // outside views first.
            if (!controlsVisible && skipSection.initialOutsideViewY < 0) {
                listener?.initOutsideViewsPosition(skipViewsList)
            }
            if (withAnimation) {
                AnimUtils.cancelAndFadeInWithYTranslation(
                    it,
                    200,
                    animationYOffset,
                    0f
                ) {
                    // Focus goes to the outside view when controls are hidden, or to the
                    // in-controls view only within TIME_FOCUS_AFTER_CLICK of a click.
                    if (!controlsVisible) {
                        it.requestFocus()
                    } else if (System.currentTimeMillis() - lastClickTime < TIME_FOCUS_AFTER_CLICK) {
                        it.requestFocus()
                    }
                }
            } else {
                // Shown at full opacity at once; focus is taken only when controls are hidden.
                it.visibility = View.VISIBLE
                it.alpha = 1f
                if (!controlsVisible) it.requestFocus()
            }
        }
    }

    interface Listener {
        fun onShow(type: SkipSectionType)
        fun onClick(seekPosition: Int, type: SkipSectionType)
        fun initOutsideViewsPosition(skipViewsList: List<TvSkipViews>)
    }
}
