/*
 * Opens the eco-mode settings screen over the player: show creates a TvFtvPlayerEcoModeFragment,
 * gives it the caller's listener and swaps it into this layout through the activity's fragment
 * manager. It adds a back-stack entry so that a back press removes the screen again.
 */
package fr.telrobex.player.tv.ecomode

import android.annotation.SuppressLint
import android.content.Context
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity

@SuppressLint("ViewConstructor", "InlinedApi")
class TvFtvEcoModeLayout(context: Context): FrameLayout(context) {

    interface Listener {
        fun onEcoModeLayoutShown(enabled: Boolean)
        fun onEcoModeEnabled(enabled: Boolean)
        fun onClosed()
    }

    fun show(listener: Listener) {
        val tvFtvPlayerEcoModeFragment = TvFtvPlayerEcoModeFragment.newInstance()
        tvFtvPlayerEcoModeFragment.setListener(listener)

        val context = this.context
        if (context is FragmentActivity) {
            context.supportFragmentManager?.let {
                it.beginTransaction().apply {
                    // The fragment is placed in the container named by this view's own id, so this
                    // layout needs an id.
                    replace(this@TvFtvEcoModeLayout.id, tvFtvPlayerEcoModeFragment, null)
                    addToBackStack(null)
                    commit()
                }
            }
        }
    }

    lateinit var listener: Listener
}
