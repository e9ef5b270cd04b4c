/*
 * Holds one shared composable lambda that renders ConfigPanelItem with two fixed strings, needing
 * no state or inputs.
 */
package fr.telrobex.player.xp.audio.configpanel

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

object `ComposableSingletons$ConfigPanelItemKt` {

    internal val lambda_1: @Composable () -> Unit = {
        ConfigPanelItem(
            Modifier,
            "Qualité vidéo",
            "Automatique"
        )
    }
}
