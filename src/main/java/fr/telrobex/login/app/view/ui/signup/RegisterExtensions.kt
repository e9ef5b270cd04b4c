package fr.telrobex.login.app.view.ui.signup

fun RegisterFragment.observeDisplayableState(
    viewModel: RegisterUserViewModel,
    registerDisplayableObserver: RegisterDisplayableObserver
) {
    // Uses the fragment itself as owner, not its viewLifecycleOwner.
    viewModel.displayState.observe(this, registerDisplayableObserver)
}
