/*
 * Opens the accessible highlights list over the player. show gives a new
 * TvPlayerHighlightAccessibilityFragment the listener and highlights, then replaces whatever sits
 * in this layout's id with it and adds a back-stack entry.
 */
package fr.telrobex.player.tv.highlight

import android.annotation.SuppressLint
import android.content.Context
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import fr.telrobex.player.webservice.model.highlights.Highlight

/**
 * Layout for Highlights list on the Player
 */
@SuppressLint("ViewConstructor", "InlinedApi")
class TvHighlightAccessibilityLayout(context: Context) : FrameLayout(context) {

    /**
     * Callbacks for leaving the list and for picking one highlight.
     */
    interface Listener {
        fun onClosed()
        fun onHighlightSelected(highlight: Highlight)
    }

    fun show(listener: Listener, highlights: List<Highlight>) {
        val tvPlayerHighlightAccessibilityFragment = TvPlayerHighlightAccessibilityFragment.newInstance()
        tvPlayerHighlightAccessibilityFragment.listener = listener
        // Both are set on the instance before the transaction is committed.
        tvPlayerHighlightAccessibilityFragment.highlights = highlights

        val context = this.context
        if (context is FragmentActivity) {
            context.supportFragmentManager?.let {
                it.beginTransaction().apply {
                    replace(this@TvHighlightAccessibilityLayout.id, tvPlayerHighlightAccessibilityFragment, null)
                    addToBackStack(null)
                    commit()
                }
            }
        }
    }
}
