package fr.telrobex.player.ui.views

import androidx.compose.runtime.Composable

/**
 * DAI More info banner without ClickThrough button
 */
@Composable
internal fun DaiMoreInfoBanner(daiMoreInfoContent: @Composable (Boolean) -> Unit) {
    // This variant has no ClickThrough button, so the content always receives false.
    daiMoreInfoContent(false)
}
