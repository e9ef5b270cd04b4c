/*
 * Callable that passes each menu focus flag unchanged to the view model.
 */
package fr.telrobex.androidtv.main

class MenuFocusReferenceA(
    private val viewModel: NewMainViewModel,
) : (Boolean) -> Unit {

    override operator fun invoke(focused: Boolean) {
        viewModel.onMenuFocusChanged(focused)
    }
}
