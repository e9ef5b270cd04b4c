/*
 * Watches the login event view model's last event for the view's lifecycle and shows the
 * validation snackbar when the state is AUTHENTICATED_AT_REASSUREMENT, passing a
 * WelcomeSnackbarCallback built on the same view model; every other state is ignored.
 */
package fr.telrobex.login.app.design.molecule.snackbar

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer

import fr.telrobex.login.app.R
import fr.telrobex.login.app.view.ui.event.LoginEventViewModel
import fr.telrobex.login.core.data.event.EventDisplayState
import fr.telrobex.login.core.data.event.EventState

/**
 * Le but de cette classe serait de factoriser un maximum la gestion du snackbar
 *
 * Quand un machin est validé
 */
class SnackbarFeatures {
    companion object {
        fun observeSnackbar(viewLifecycleOwner: LifecycleOwner,
                            viewModelLogin: LoginEventViewModel,
                            snackbar: SnackBarComponent
        ) {
            viewModelLogin.observeLastEvent().observe(viewLifecycleOwner, object : Observer<EventDisplayState?> {
                override fun onChanged(state: EventDisplayState?) {
                    // A null state or a null currentState skips the check, so nothing is shown.
                    state?.currentState?.let { currentState ->
                        when (currentState) {
                            EventState.AUTHENTICATED_AT_REASSUREMENT -> {
                                // Each emission of this state shows the snackbar again, since
                                // nothing here guards against repeats.
                                invoqueWelcomeSnackbar(snackbar, viewModelLogin)
                            }
                            else -> {}
                        }
                    }
                }
            })
        }

        private fun invoqueWelcomeSnackbar(component: SnackBarComponent, model: LoginEventViewModel) {
            // The callback gets the same view model that emitted the event.
            component.snackbarValid(330L,
                R.string.ftv_login_snackbar_validation_text,
                callback =  WelcomeSnackbarCallback(model))
        }
    }
}
