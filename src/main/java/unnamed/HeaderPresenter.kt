/*
 * Wires a reset-password screen to its view model and an optional navigator once bind is called.
 * The email field gets an EmailValidator and a snackbar-dismiss callback, and the action buttons
 * get a submit consumer, a focus consumer and an error-absent validator. Both back actions only
 * redo the header setup.
 */
package unnamed

import android.view.View
import androidx.core.util.Consumer

class HeaderPresenter(private val view: ResetPasswordView) {

    /**
     * Does nothing when coordinator is null; otherwise it passes the header logo and back image
     * with isConnectedMode false.
     */
    private fun loadHeaderImages(coordinator: AuthFragmentNavigator?) {
        coordinator?.let {
            it.setupHeader(
                logo = view.header.appLogo,
                backImageView = view.header.backImageView,
                isConnectedMode = false
            )
        }
    }

    private fun handleBack(coordinator: AuthFragmentNavigator?) = loadHeaderImages(coordinator)

    private fun handleHeaderBack(coordinator: AuthFragmentNavigator?) = loadHeaderImages(coordinator)

    private fun onCheckListener() {
        view.snackBar.dismiss()
    }

    /**
     * The view parameter is the clicked View given to hideKeyboard, while this.view is the screen
     * whose email text is sent to resetPasswordAboutThisMail.
     */
    private fun submitText(viewModel: ResetPasswordViewModel, view: View) {
        val user = this.view.emailInput.text
        hideKeyboard(view)

        viewModel.resetPasswordAboutThisMail(user)
    }

    /**
     * Clearing focus first and then requesting it again only when validate returns false leaves
     * the focus on the field when its input is invalid.
     */
    private fun toggleFocus(view: View) {
        this.view.emailInput.clearFocus()
        if (!this.view.emailInput.validate()) this.view.emailInput.requestFocus()
    }

    private fun createSubmitClickListener(viewModel: ResetPasswordViewModel): Consumer<View> {
        return Consumer<View> { view: View -> this.submitText(viewModel, view) }
    }

    private fun createFocusListener(): Consumer<View> {
        return Consumer<View> { view: View -> this.toggleFocus(view) }
    }

    fun bind(viewModel: ResetPasswordViewModel, coordinator: AuthFragmentNavigator?) {
        view.emailInput.configure(EmailValidator(), ::onCheckListener)
        view.actionButtons.setup(createSubmitClickListener(viewModel),
            createFocusListener(),
            listOf(view.emailInput.errorAbsentValidator()))
        view.actionButtons.setOnBackClick { handleBack(coordinator) }
        view.header.setHeaderBackAction { handleHeaderBack(coordinator) }
    }

    private companion object
}
