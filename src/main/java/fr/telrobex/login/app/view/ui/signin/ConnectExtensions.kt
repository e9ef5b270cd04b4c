/*
 * Feeds ConnectViewModel's displayState, as LiveData tied to the fragment's view lifecycle, to the
 * given observer.
 */
package fr.telrobex.login.app.view.ui.signin

import androidx.lifecycle.asLiveData

fun ConnectFragment.makeSnackBarObservingWith(
    viewModel: ConnectViewModel,
    connectDisplayableObserver: ConnectDisplayableObserver
) {
    viewModel.displayState.asLiveData().observe(viewLifecycleOwner, connectDisplayableObserver)
}
