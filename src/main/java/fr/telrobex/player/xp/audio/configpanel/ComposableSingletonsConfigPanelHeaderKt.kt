/*
 * Keeps fixed composable lambdas as single shared values, each calling ConfigPanelHeader with
 * preset arguments.
 */
package fr.telrobex.player.xp.audio.configpanel

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import fr.telrobex.player.xp.R

object `ComposableSingletons$ConfigPanelHeaderKt` {

    internal val lambda_1: @Composable () -> Unit = {
        ConfigPanelHeader(
            Modifier,
            "Qualité vidéo",
            R.drawable.ftv_player_ic_back
        )
    }

    /**
     * Differs from lambda_1 only by passing null instead of a drawable resource as the third
     * argument.
     */
    internal val lambda_2: @Composable () -> Unit = {
        ConfigPanelHeader(
            Modifier,
            "Paramètres",
            null
        )
    }
}
