/*
 * Function object that passes every screen event it receives straight to the view model's
 * handleScreenEvent.
 */
package fr.telrobex.yatta.presentation.presenter.program

import fr.telrobex.yatta.presentation.common.ScreenEvent

internal class ScreenEventDispatchRef(
    private val viewModel: ProgramViewModel
) : (ScreenEvent) -> Unit {

    override fun invoke(screenEvent: ScreenEvent) {
        viewModel.handleScreenEvent(screenEvent)
    }
}
