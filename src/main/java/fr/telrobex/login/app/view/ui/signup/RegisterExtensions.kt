/*
 * Binds displayState to the given observer, using the fragment itself rather than its view as
 * lifecycle owner.
 */
package fr.telrobex.login.app.view.ui.signup

import androidx.lifecycle.asLiveData

fun RegisterFragment.observeDisplayableState(
    viewModel: RegisterUserViewModel,
    registerDisplayableObserver: RegisterDisplayableObserver
) {
    viewModel.displayState.asLiveData().observe(this, registerDisplayableObserver)
}
