package fr.telrobex.player.ui.views

import androidx.compose.runtime.Composable

import fr.telrobex.player.ui.component.composable.ClickThrough

/**
 * ClickThrough button of the DAI more info banner
 *
 * @param showClickThrough Whether the ClickThrough button is visible
 */
@Composable
internal fun DaiMoreInfoClickThrough(controllerView: FtvControllerView, showClickThrough: Boolean) {
    // The button stays in the tree and only its visibility follows the flag. A click reports
    // ClickThrough to the controller listener.
    if (showClickThrough) {
        ClickThrough(onClickedThrough = daiClickThroughAction(controllerView))
    }
}
