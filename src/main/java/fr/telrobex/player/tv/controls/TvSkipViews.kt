/*
 * Holds one skip section's data, its two TextViews and its display state, which
 * TvSkipSectionManager reads and writes directly. getCurrentView returns view while controls are
 * visible and outsideView otherwise. reset returns to GONE and clears data and pending view work;
 * release also drops the views and type.
 */
package fr.telrobex.player.tv.controls

import android.view.View
import android.widget.TextView
import fr.telrobex.player.ui.views.SkipSectionType
import fr.telrobex.player.webservice.model.gateway.SkipSection

class TvSkipViews() {

    var data: SkipSection? = null

    var firstImpressionCompleted: Boolean = false

    /**
     * -1 until positioned; reset moves outsideView back to this Y even when it is -1.
     */
    var initialOutsideViewY: Int = -1

    var outsideView: TextView? = null

    var type: SkipSectionType? = null

    var view: TextView? = null

    var state: State = State.GONE

    enum class State {
        VISIBLE, SHOWING, HIDING, GONE
    }

    fun getCurrentView(controlsVisible: Boolean): TextView? =
        when (controlsVisible) {
            true -> {
                view
            }
            else -> {
                outsideView
            }
        }

    val isGone: Boolean get() = state == State.GONE

    val isHiding: Boolean get() = state == State.HIDING

    val isShowing: Boolean get() = state == State.SHOWING

    /**
     * SHOWING counts as visible, so a section in mid-fade-in is not shown again.
     */
    val isVisibleOrShowing: Boolean get() = state == State.VISIBLE || isShowing

    fun release() {
        reset()
        type = null
        view = null
        outsideView = null
    }

    fun reset() {
        data = null
        state = State.GONE
        firstImpressionCompleted = false
        view?.visibility = View.GONE
        view?.alpha = 1f
        outsideView?.visibility = View.GONE
        outsideView?.alpha = 1f
        outsideView?.y = initialOutsideViewY.toFloat()
        view?.clearAnimation()
        outsideView?.clearAnimation()
        // Removes every pending callback and message on each view's handler, not just ones this
        // class posted.
        view?.handler?.removeCallbacksAndMessages(null)
        outsideView?.handler?.removeCallbacksAndMessages(null)
    }
}
