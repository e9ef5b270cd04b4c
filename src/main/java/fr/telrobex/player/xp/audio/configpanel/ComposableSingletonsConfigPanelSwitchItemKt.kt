/*
 * Keeps two shared composable lambdas that render ConfigPanelSwitchItem with the same text,
 * differing only in the boolean argument.
 */
package fr.telrobex.player.xp.audio.configpanel

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

object `ComposableSingletons$ConfigPanelSwitchItemKt` {

    /**
     * The trailing lambda is empty, so calling it does nothing and this false is never changed
     * from here.
     */
    internal val lambda_1: @Composable () -> Unit = {
        ConfigPanelSwitchItem(
            Modifier,
            "Enchaînement automatique",
            false,
            {}
        )
    }

    internal val lambda_2: @Composable () -> Unit = {
        ConfigPanelSwitchItem(
            Modifier,
            "Enchaînement automatique",
            true,
            {}
        )
    }
}
