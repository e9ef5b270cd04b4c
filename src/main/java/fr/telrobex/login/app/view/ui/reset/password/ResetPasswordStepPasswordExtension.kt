/*
 * Does the same wiring for the password step: displayState becomes LiveData observed under
 * viewLifecycleOwner, so the observer gets states only while that view is active.
 */
package fr.telrobex.login.app.view.ui.reset.password

import androidx.lifecycle.asLiveData

import fr.telrobex.login.app.view.ui.reset.ResetPasswordDisplayableObserver
import fr.telrobex.login.app.view.ui.reset.ResetPasswordViewModel

fun ResetPasswordStepPasswordFragment.observeDisplayableState(
    viewModel: ResetPasswordViewModel,
    connectDisplayableObserver: ResetPasswordDisplayableObserver
) {
    viewModel.displayState.asLiveData().observe(viewLifecycleOwner, connectDisplayableObserver)
}
