/*
 * Holds two composable lambdas as single shared instances: one renders the onboarding
 * call-to-action label as white body2 text inside a row, the other renders LiveChatOnboarding over
 * the player background with an action that does nothing.
 */
package fr.telrobex.player.xp.livechat.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import fr.telrobex.player.ui.theme.PlayerColors
import fr.telrobex.player.xp.R

/**
 * Each lambda is a val on an object, so every caller reuses the same instance instead of building
 * a new one per composition.
 */
internal object ComposableSingletonsLiveChatOnboardingKt {
    // Label of the onboarding call-to-action button
    internal val lambda1: @Composable RowScope.() -> Unit = {
        Text(
            stringResource(R.string.ftv_player_live_options_onboarding_cta),
            color = Color.White,
            style = MaterialTheme.typography.body2
        )
    }

    // Onboarding shown on the player background, with a no-op action
    internal val lambda2: @Composable () -> Unit = {
        LiveChatOnboarding(
            Modifier.background(PlayerColors.Background.denary),
            {
            }
        )
    }
}
