/*
 * Forwards every screen event to the view model's handleScreenEvent; loadProgram uses it as the
 * error page's retry action.
 */
package fr.telrobex.yatta.presentation.presenter.program

import fr.telrobex.yatta.presentation.common.ScreenEvent

internal class ErrorRetryDispatchRef(
    private val viewModel: ProgramViewModel
) : (ScreenEvent) -> Unit {

    override fun invoke(screenEvent: ScreenEvent) {
        viewModel.handleScreenEvent(screenEvent)
    }
}
