package fr.telrobex.player.tv.controls

import android.view.View
import android.view.ViewTreeObserver

/**
 * Once a tunnel card gets the focus, updates the focused element of the fragment
 * and stops listening to global focus changes.
 */
class OnFirstTimeTunnelFocusedListener(private val fragment: TvFtvPlayerControlsFragment) : ViewTreeObserver.OnGlobalFocusChangeListener {
    override fun onGlobalFocusChanged(oldFocus: View?, newFocus: View?) {
        if (TvLeanControlsViewHelper.isTunnelCardView(newFocus)) {
            fragment.eventsManager?.onTunnelViewExpanded()

            // Runs after the current focus change is dispatched. The listener is removed only
            // inside this block, so it keeps listening if the rows view is null.
            fragment.rowsSupportFragment?.view?.post {
                fragment.updateFocusElement()
                fragment.view?.viewTreeObserver?.removeOnGlobalFocusChangeListener(this)
            }
        }
    }
}
