package fr.telrobex.player.ui.views

import androidx.compose.runtime.Composable

/**
 * DAI More info banner with ClickThrough button
 */
@Composable
internal fun DaiMoreInfoOutlineBanner(daiMoreInfoContent: @Composable (Boolean) -> Unit) {
    // This variant has a ClickThrough button, so the content always receives true.
    daiMoreInfoContent(true)
}
