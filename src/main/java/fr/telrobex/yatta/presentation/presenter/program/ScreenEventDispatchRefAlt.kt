/*
 * Function object that sends each screen event it is invoked with to the view model's
 * handleScreenEvent.
 */
package fr.telrobex.yatta.presentation.presenter.program

import fr.telrobex.yatta.presentation.common.ScreenEvent

internal class ScreenEventDispatchRefAlt(
    private val viewModel: ProgramViewModel
) : (ScreenEvent) -> Unit {
    override fun invoke(screenEvent: ScreenEvent) {
        viewModel.handleScreenEvent(screenEvent)
    }
}
