/*
 * Relays each screen event directly to the home view model's onScreenEvent and keeps nothing
 * between calls.
 */
package fr.telrobex.yatta.presentation.presenter.home

import fr.telrobex.yatta.presentation.common.ScreenEvent

class ScreenEventForwarder5(private val viewModel: HomeViewModel) {
    fun forwardScreenEvent(event: ScreenEvent) {
        viewModel.onScreenEvent(event)
    }
}
