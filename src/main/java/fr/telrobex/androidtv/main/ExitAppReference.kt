/*
 * No-argument callable; each call forwards to the view model's exit handler.
 */
package fr.telrobex.androidtv.main

class ExitAppReference(
    private val viewModel: NewMainViewModel,
) : () -> Unit {

    override operator fun invoke() {
        viewModel.onExitApp()
    }
}
