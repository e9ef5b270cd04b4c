/*
 * Holds one fixed composable that shows AudioSettingsPanel with auto-play off and all five
 * callbacks doing nothing.
 */
package fr.telrobex.player.xp.audio.configpanel.settings

import androidx.compose.runtime.Composable

/**
 * As a Kotlin object property, the lambda is built once, on first use, and shared by every reader.
 */
internal object `ComposableSingletons$AudioSettingsPanelKt` {
    // Audio settings panel with auto-play off and no-op callbacks
    internal val lambda_1: @Composable () -> Unit = {
        AudioSettingsPanel(
            autoPlay = false,
            onAutoPlayChanged = {},
            onSpeedOpen = {},
            onSpeedSelected = {},
            onClose = {},
            onLeavePlayer = {},
        )
    }
}
