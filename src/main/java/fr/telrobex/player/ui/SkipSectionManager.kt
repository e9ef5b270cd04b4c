/*
 * Drives the visibility of a set of skip-section buttons from the player position and controller
 * state. onPositionUpdated swaps in a fresh Timer and schedules delayed showOrHide passes, each
 * posted to the view's UI thread. Each view's dismissible and alreadyShown flags decide whether a
 * pass shows it for the first time, reshows it with the controller or hides it. isHiding is one
 * flag shared by all views, and clicks and visibility changes go to the Listener.
 */
package fr.telrobex.player.ui

import android.view.View
import fr.telrobex.player.ui.views.SkipSectionType
import fr.telrobex.player.ui.views.SkipSectionView
import fr.telrobex.player.utils.AnimUtils
import fr.telrobex.player.utils.SkipSectionUtils
import java.util.Timer
import java.util.TimerTask

internal class SkipSectionManager(val skipSectionViews: List<SkipSectionView>,
                                  private val listener: Listener

) {
    // True while a fade-out started by hide() is still running
    private var isHiding = false

    /**
     * Null until the first onPositionUpdated, so scheduling before then does nothing. Each update
     * cancels the old Timer, dropping every pass planned from the previous position, and creates a
     * new one, since a cancelled Timer accepts no tasks.
     */
    private var skipSectionTimer: Timer? = null

    init {
        for(view in skipSectionViews) {
            view.visibility = View.GONE

            // Seeks the player to the skip section's seek position when clicking on [view]
            view.setOnClickListener {
                // A null seek position or view type skips the seek, but the view is still marked
                // dismissible and already shown, so later passes only reshow it alongside the
                // controller.
                SkipSectionUtils.getSkipSeekPosition(view.skipSection)?.let { position ->
                    view.type?.let { type -> listener.seekTo(position.toInt(), type) }
                }
                view.dismissible = true
                view.alreadyShown = true
            }
        }
    }

    internal fun onControllerHide(duration: Long) {
        for (view in skipSectionViews) {
            if (view.dismissible) {
                hide(view, duration)
            }
        }
    }

    fun showOrHide(position: Float, isControllerVisible: Boolean, displayOrConfigChanged: Boolean) {
        for (view in skipSectionViews) {
            if (view.skipSection != null && view.skipSection?.areFieldsNull() == false) {
                if (SkipSectionUtils.canShowSkipSection(position, view.skipSection?.timecode!!, view.skipSection?.duration!!)) {
                    // Show skipSection and calculate if we can dismiss it by clicking outside after a delay
                    if (!view.dismissible && !view.alreadyShown) {
                        show(view, !displayOrConfigChanged)
                        view.postDelayed({
                            view.dismissible = true
                        }, SkipSectionUtils.getDelayBeforeDismissible(view.skipSection, position))
                    }
                    // Show again a section already hidden because of an onClick outside
                    if (view.dismissible && view.alreadyShown) {
                        // An already seen section follows the controller, but hiding is skipped
                        // while any fade-out runs, because isHiding is shared by all views.
                        if (isControllerVisible) {
                            show(view, !displayOrConfigChanged)
                        } else if (!isHiding) {
                            hide(view)
                        }
                    }
                } else if (position.toInt() != view.skipSection?.timecode!!.toInt()) {
                    // Reached only when the truncated position differs from the truncated
                    // timecode; e.g. position 12.7 and timecode 12.0 both give 12, so that view is
                    // left as it is.
                    hide(view)
                }
            } else {
                view.visibility = View.GONE
            }
        }
    }

    fun onPositionUpdated(parentView: View, position: Int, isControllerVisible: Boolean = false, displayOrConfigChanged: Boolean = false) {
        // reinit skipSectionTimer
        reinitSkipSectionTimer()
        updateSkipSectionsVisibilityWithDelay(parentView, position, isControllerVisible, displayOrConfigChanged);
    }

    /**
     * Schedules a show-or-hide pass for the skip sections according to the given position,
     * delayed until the next section should be shown or hidden.
     */
    private fun updateSkipSectionsVisibilityWithDelay(parentView: View, position: Int, isControllerVisible: Boolean, displayOrConfigChanged: Boolean) {
        for (view in skipSectionViews) {
            if (view.skipSection != null && view.skipSection?.areFieldsNull() == false) {
                // A pending show delay schedules one pass and ends the scan, so later views get
                // nothing from this call; otherwise a pending hide delay schedules a pass and the
                // scan continues.
                val delayBeforeShow = SkipSectionUtils.getDelayBeforeShow(position,
                    view.skipSection?.timecode!!);
                if(delayBeforeShow != null) {
                    showOrHideWithDelay(delayBeforeShow.toFloat(), parentView, position, isControllerVisible, displayOrConfigChanged)
                    return
                } else {
                    SkipSectionUtils.getDelayBeforeHide(position,
                            view.skipSection?.timecode!!, view.skipSection?.duration!!
                    )?.let {
                        showOrHideWithDelay(it.toFloat(), parentView, position, isControllerVisible, displayOrConfigChanged)
                    }
                }
            }
        }
    }

    /**
     * Timer runs tasks on its own thread, so the pass is posted to parentView; e.g. position 40
     * with delay 2.5 waits 2500 ms and calls showOrHide(42.5).
     */
    private fun showOrHideWithDelay(
        delayInSec: Float,
        parentView: View,
        position: Int,
        isControllerVisible: Boolean,
        displayOrConfigChanged: Boolean
    ) {
        skipSectionTimer?.schedule(
            object: TimerTask() {
                override fun run() {
                    parentView.post {
                        showOrHide(
                            position + delayInSec,
                            isControllerVisible,
                            displayOrConfigChanged
                        )
                    }
                }
            },
            (delayInSec * 1000).toLong()
        )
    }

    private fun reinitSkipSectionTimer() {
        skipSectionTimer?.cancel()
        skipSectionTimer = Timer()
    }

    /**
     * Only the animated path sets alreadyShown, after its 200 ms fade-in; the instant path leaves
     * it unchanged.
     */
    private fun show(skipSectionView: SkipSectionView, animation: Boolean) {
        if(skipSectionView.visibility != View.VISIBLE) {
            listener.onShow(skipSectionView, animation)
        }

        if (animation) {
            AnimUtils.cancelAndFadeIn(skipSectionView, 200) {
                skipSectionView.alreadyShown = true
            }
        } else {
            skipSectionView.visibility = View.VISIBLE
            skipSectionView.alpha = 1f
        }
    }

    /**
     * Only a view that was VISIBLE notifies onHide, raises isHiding and becomes dismissible; the
     * fade-out runs in every case and its end clears the shared flag.
     */
    private fun hide(skipSectionView: SkipSectionView, duration: Long = 200L) {
        if(skipSectionView.visibility == View.VISIBLE) {
            listener.onHide()
            isHiding = true
            skipSectionView.dismissible = true // Hide skipSection ? Let's display it the next time !
        }
        AnimUtils.cancelAndFadeOut(skipSectionView, duration) {
            isHiding = false
        }
    }

    interface Listener {
        fun onShow(skipView: SkipSectionView, withAnimation: Boolean)
        fun onHide()
        fun seekTo(position: Int, type: SkipSectionType)
    }

}
