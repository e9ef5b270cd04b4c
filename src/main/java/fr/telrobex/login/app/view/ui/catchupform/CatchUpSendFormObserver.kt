/*
 * Maps each SendFormState onto CatchUpFormView calls: Loading shows the loader, and every other
 * state hides it. Error, ZipCodeError and UsernameError then report their problem, either as a
 * warning snackbar or as an error on the matching field.
 */
package fr.telrobex.login.app.view.ui.catchupform

import androidx.lifecycle.Observer

class CatchUpSendFormObserver(
    private val view: CatchUpFormView
) : Observer<SendFormState> {

    override fun onChanged(displayState: SendFormState) {
        when (displayState) {
            SendFormState.Success -> {
                view.makeLoaderDisappear()
            }

            is SendFormState.Error -> {
                view.makeLoaderDisappear()
                // The Error state itself is passed on, so the view builds the warning from its
                // contents.
                view.snackBarWarning(displayState)
            }

            SendFormState.ZipCodeError -> {
                view.makeLoaderDisappear()
                view.displayErrorOnZipCode()
            }

            SendFormState.UsernameError -> {
                view.makeLoaderDisappear()
                view.displayErrorOnUsername()
            }

            SendFormState.Loading -> {
                view.makeLoaderAppear()
            }
        }
    }
}
