/*
 * Opens the pauseroll's click-through address when called as a function. It reads the State value
 * at click time, so later updates apply, and it does nothing while the value is null.
 */
package fr.telrobex.player.ui

import androidx.compose.runtime.State
import fr.telrobex.player.util.IntentUtil

internal class PauserollClickThrough(
    private val pauserollClickThroughUrl: State<String?>,
    private val manager: FtvUiManager,
) :
    () -> Unit {
    /**
     * Handle click on pauseroll
     */
    fun performClick() {
        val pauserollClickThroughUrl = pauserollClickThroughUrl.value
        if (pauserollClickThroughUrl != null) {
            IntentUtil.openUrl(manager.context, pauserollClickThroughUrl)
        }
    }

    override fun invoke() {
        performClick()
    }
}
