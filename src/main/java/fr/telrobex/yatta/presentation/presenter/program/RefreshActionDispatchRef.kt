/*
 * Forwards every screen event to the view model's handleScreenEvent; loadProgram wraps it as the
 * loading page's refresh action.
 */
package fr.telrobex.yatta.presentation.presenter.program

import fr.telrobex.yatta.presentation.common.ScreenEvent

internal class RefreshActionDispatchRef(
    private val viewModel: ProgramViewModel
) : (ScreenEvent) -> Unit {

    override fun invoke(screenEvent: ScreenEvent) {
        viewModel.handleScreenEvent(screenEvent)
    }
}
