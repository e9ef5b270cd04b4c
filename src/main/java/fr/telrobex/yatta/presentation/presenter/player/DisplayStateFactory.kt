/*
 * Invoking this object returns a new SingleLiveEvent for player page display state on every call.
 */
package fr.telrobex.yatta.presentation.presenter.player

internal object DisplayStateFactory : () -> SingleLiveEvent<PlayerPageDisplayState> {
    override fun invoke(): SingleLiveEvent<PlayerPageDisplayState> {
        return SingleLiveEvent<PlayerPageDisplayState>()
    }
}
