/*
 * Wires the widgets of a CatchUpViewHolder to a CatchUpFormViewModel. It does nothing until
 * bindViewModel is called. After that, edits to any input dismiss the snackbar, and the reload
 * button fetches the user for the token. The OK button gets a submit consumer, a focus-on-invalid
 * consumer and the four validity suppliers. onScreenStarted resets the form on the view model.
 */
package unnamed

import android.view.View
import androidx.core.util.Consumer
import fr.telrobex.login.app.design.molecule.input.setupValidation
import fr.telrobex.login.core.domain.Token

class LoginFormBinder(private val view: CatchUpViewHolder) {

    /**
     * Focus is cleared first, so that the single requestFocus in focusFirstInvalid is the only
     * focused field.
     */
    private fun clearAllFocus() {
        view.genderInput.clearFocus()
        view.birthdateInput.clearFocus()
        view.genderInput.clearFocus()
        view.zipCodeInput.clearFocus()
        view.usernameInput.clearFocus()
    }


    /**
     * This is passed as the second argument of setPrimaryAction, next to the submit consumer.
     */
    private fun createFocusInvalidListener(): Consumer<View> = Consumer { focusFirstInvalid(it) }


    // Moves the focus to the first field that does not pass validation
    private fun focusFirstInvalid(v: View) {
        // All four checks run before the when, which focuses the first failing field in the order
        // username, birthdate, gender, zip. For example, if the birthdate and zip are both
        // invalid, the birthdate gets focus. If every field is valid, no branch runs and no field
        // has focus.
        clearAllFocus()
        val nickname = view.usernameInput.isValid()
        val genderIdentity = view.genderInput.hasChosenValue()
        val zipOk = view.zipCodeInput.isValid()
        val birthWidgetIso3 = view.birthdateInput.isValid()
        when {
            !nickname -> view.usernameInput.requestFocus()
            !birthWidgetIso3 -> view.birthdateInput.requestFocus()
            !genderIdentity -> view.genderInput.requestFocus()
            !zipOk -> view.zipCodeInput.requestFocus()
        }
    }


    /**
     * Only the token reaches fetchUser.
     */
    private fun submitToken(viewModel: CatchUpFormViewModel, token: Token, view: View) {
        viewModel.fetchUser(token)
    }


    private fun openHelpPage() {
        // The context comes from the conditionAge view that triggered this.
        val context = view.conditionAge.context
        BrowserLauncher.launch(context)
    }


    /**
     * This single listener is shared by all four inputs, so any change dismisses the snackbar at
     * once.
     */
    private fun onCheckListener() {
        view.snackBar.dismissImmediately()
    }


    private fun createSubmitListener(viewModel: CatchUpFormViewModel, token: Token): Consumer<View> =
        Consumer { submitForm(viewModel, token, it) }


    private fun submitForm(viewModel: CatchUpFormViewModel, token: Token, v: View) {
        // The birthdate is sent as separate year, month and day values, and the keyboard is hidden
        // afterwards using the clicked view.
        viewModel.sendForm(
            token,
            view.genderInput.chosenValue,
            view.zipCodeInput.text,
            view.birthdateInput.digitYears,
            view.birthdateInput.digitMonth,
            view.birthdateInput.digitDay,
            view.usernameInput.text
        )
        hideKeyboard(v)
    }

    fun bindViewModel(viewModel: CatchUpFormViewModel, token: Token) {
        view.genderInput.setOnCheckedChangeListener(::onCheckListener)
        view.zipCodeInput.setupValidation(ValidatedTextField(), ::onCheckListener)

        view.birthdateInput.setupValidation(DateFieldStyle(), ::onCheckListener)

        view.usernameInput.setupValidation(ErrorMessageConfig(), ::onCheckListener)

        view.catchUpReloadButton.setOnClickListener { submitToken(viewModel, token, it) }

        // The suppliers are listed in the same order that focusFirstInvalid checks the fields.
        view.okButton.setPrimaryAction(
            createSubmitListener(viewModel, token),
            createFocusInvalidListener(),
            listOf(
                view.usernameInput.validitySupplier(),
                view.birthdateInput.validitySupplier(),
                view.genderInput.validitySupplier(),
                view.zipCodeInput.validitySupplier()
            )
        )
        view.okButton.showIfValid()
        view.conditionAge.setOnClickListener { openHelpPage() }
    }

    fun onScreenStarted(viewModel: CatchUpFormViewModel) {
        // This is called when the screen starts, separately from bindViewModel.
        viewModel.resetForm()
    }
}
