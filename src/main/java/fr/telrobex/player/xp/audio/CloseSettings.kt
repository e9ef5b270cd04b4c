/*
 * Callback that hides settings by writing false into the shared showSettings state.
 */
package fr.telrobex.player.xp.audio

import androidx.compose.runtime.MutableState

private class CloseSettings(val showSettings: MutableState<Boolean>) : Function0<Unit> {
    override fun invoke() {
        showSettings.value = false
    }
}
