package fr.telrobex.player.ui.views

import fr.telrobex.player.ui.FtvPlayerControllerButton

/**
 * Click action of the DAI ClickThrough button
 */
internal fun daiClickThroughAction(controllerView: FtvControllerView): () -> Unit = {
    controllerView.listener.onItemClick(FtvPlayerControllerButton.ClickThrough)
}
