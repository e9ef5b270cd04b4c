/*
 * Holds one fixed composable that shows SettingsSpeedSelector over seven speeds, with 1.0
 * selected, no focus requester and callbacks that do nothing.
 */
package fr.telrobex.player.xp.audio.configpanel.settings

import androidx.compose.runtime.Composable

/**
 * Kotlin creates this object's lambda once, on first access, so every reader gets the same
 * instance.
 */
internal object `ComposableSingletons$SettingsSpeedSelectorKt` {
    // Speed selector with the standard speeds, 1.0 selected and no-op callbacks
    internal val lambda_1: @Composable () -> Unit = {
        SettingsSpeedSelector(
            focusRequester = null,
            speeds = listOf(0.25f, 0.5f, 0.75f, 1.0f, 1.25f, 1.5f, 1.75f),
            selectedSpeed = 1.0f,
            onSpeedSelected = {},
            onSettingsPanelCloseClicked = {},
            onGoBackToSettings = {},
        )
    }
}
