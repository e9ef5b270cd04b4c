/*
 * Acts as a (FtvOfflineUpdate) -> Unit callback that passes every update straight to the view
 * model it was built with.
 */
package fr.telrobex.yatta.presentation.presenter.player

import fr.telrobex.player.offline.model.FtvOfflineUpdate

internal class OfflineUpdateHandler(private val receiver: PlayerPageViewModel) :
    (FtvOfflineUpdate) -> Unit {
    override fun invoke(update: FtvOfflineUpdate) {
        receiver.onOfflineUpdateChange(update)
    }
}
