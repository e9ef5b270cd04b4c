/*
 * Drives CatchUpFormView from CatchUpState: Loading shows the page loader. Success hides the
 * loaders, fills the fields from the state and hides loginSnackBar at once. Error hides the
 * loaders, then shows a warning and a reload button.
 */
package fr.telrobex.login.app.view.ui.catchupform

import androidx.lifecycle.Observer

class CatchUpStateObserver(
    private val view: CatchUpFormView
) : Observer<CatchUpState?> {

    override fun onChanged(state: CatchUpState?) {
        when (state) {
            is CatchUpState.Loading -> view.displayPageLoader(true)
            is CatchUpState.Success -> {
                view.displayPageLoader(false)
                view.setFields(state)
                view.makeLoaderDisappear()
                view.loginSnackBar.hideWithNoDelay()
            }
            is CatchUpState.Error -> {
                view.displayPageLoader(false)
                view.makeLoaderDisappear()
                view.snackBarWarning(state)
                view.displayReloadButton()
            }
            // The observed type is nullable, and a null state changes nothing on screen.
            null -> Unit
        }
    }
}
