/*
 * Drives one labeled button from a live-button state: it hides the button when there is no live,
 * or shows it with a label and a click action. With several lives the click opens a lives section
 * by title, and with one live the click hands that live's video to processClick. Label and
 * listener are set at once, but each visibility change is posted to run one second later on the
 * view.
 */
package fr.telrobex.yatta.presentation.view.fragment.event

import android.view.View
import android.widget.TextView
import fr.telrobex.pluzz.R
import fr.telrobex.yatta.domain.section.mapper.SectionType
import fr.telrobex.yatta.presentation.presenter.event.EventButtonHelper
import fr.telrobex.yatta.presentation.view.fragment.program.ButtonWithLabel

class EventLiveButtonViewDelegate(
    private val button: ButtonWithLabel,
    private val onSeeMoreClick: (sectionType: SectionType, title: String) -> Unit,
    private val processClick: (content: Any) -> Unit
) {
    /**
     * Each state reaches exactly one branch. Only the visibility of the Absent branch changes, so
     * its label and listener stay as the last visible state left them.
     */
    fun updateState(state: EventButtonHelper.LiveButtonState) = when (state) {
        EventButtonHelper.LiveButtonState.Absent -> updateVisibilityButton(
            button,
            isVisible = false
        )
        is EventButtonHelper.LiveButtonState.MultipleLives -> {
            configureMultipleLiveButton(state)
        }
        is EventButtonHelper.LiveButtonState.OneLive -> {
            configureOneLiveButton(state)
        }
    }

    private fun configureMultipleLiveButton(state: EventButtonHelper.LiveButtonState.MultipleLives) {
        updateVisibilityButton(button, isVisible = true)
        button.findViewById<TextView>(fr.telrobex.yatta.R.id.buttonTextView).setText(R.string.see_directs)
        button.setOnClickListener {
            // The state's title is captured when the listener is set, so a later MultipleLives
            // state must reconfigure the button to change it.
            onSeeMoreClick.invoke(SectionType.LIVE, state.sectionTitle)
        }
    }

    private fun configureOneLiveButton(live: EventButtonHelper.LiveButtonState.OneLive) {
        updateVisibilityButton(button, isVisible = true)
        button.findViewById<TextView>(fr.telrobex.yatta.R.id.buttonTextView).setText(R.string.see_direct)
        button.setOnClickListener {
            // The content passed is the video of the OneLive state given to this call.
            processClick.invoke(live.video)
        }
    }

    /**
     * The change runs 1000 ms after the call on the view's message queue. A button being shown is
     * therefore configured (label, listener) before it appears, and a quick hide-then-show leaves
     * the state of the later call.
     */
    private fun updateVisibilityButton(view: View, isVisible: Boolean) {
        view.postDelayed({
            view.visibility = if (isVisible) View.VISIBLE else View.GONE
            view.apply {
                requestLayout()
                invalidate()
            }
        }, 1000)
    }
}
