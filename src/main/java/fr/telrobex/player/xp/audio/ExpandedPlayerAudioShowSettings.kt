/*
 * Sets the settings flag to true before calling onShowSettings, so the state is already set when
 * the callback runs.
 */
package fr.telrobex.player.xp.audio

import androidx.compose.runtime.MutableState

internal class ExpandedPlayerAudioShowSettings(
    private val onShowSettings: () -> Unit,
    private val showSettings: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        showSettings.value = true
        onShowSettings()
    }
}
