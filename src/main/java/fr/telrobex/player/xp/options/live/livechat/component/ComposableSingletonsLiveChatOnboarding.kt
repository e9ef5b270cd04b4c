/*
 * Holds two prebuilt composable lambdas for the live chat onboarding: one draws the onboarding
 * call-to-action label, and the other renders LiveChatOnboarding on the denary player background.
 */
package fr.telrobex.player.xp.options.live.livechat.component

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
 * The RowScope receiver means this label can only be passed as content to a slot that provides a
 * row scope.
 */
@Suppress("ktlint")
internal val lambda1: @Composable RowScope.() -> Unit = {
    Text(
  text = stringResource(id = R.string.ftv_player_live_options_onboarding_cta),
  style = MaterialTheme.typography.body2,
  color = Color.White
  )
}

/**
 * The empty onClosed callback means closing the onboarding shown here triggers no action.
 */
@Suppress("ktlint", "ktlint")
internal val lambda2: @Composable () -> Unit = {
    LiveChatOnboarding(
        modifier = Modifier.background(color = PlayerColors.Background.denary),
        onClosed = {}
    )
}
