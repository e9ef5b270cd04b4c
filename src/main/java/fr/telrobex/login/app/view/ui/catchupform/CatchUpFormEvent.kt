/*
 * Wires the catch-up form's widgets to the view model. init attaches a verifier and a change
 * listener to each input, a reload button that fetches the user again, an age-condition dialog,
 * and the OK button's submit and validation actions. Any edit or gender change hides the snackbar
 * at once. Submitting sends the token, chosen gender, zip code, birth date parts and username to
 * sendForm, while the validation action checks every field and focuses an invalid one.
 */
package fr.telrobex.login.app.view.ui.catchupform

import android.view.View
import androidx.core.util.Consumer
import fr.telrobex.login.app.common.extension.hideKeyboard
import fr.telrobex.login.app.design.molecule.dialog.DialogHelper
import fr.telrobex.login.core.domain.Token
import fr.telrobex.login.core.utils.validation.BirthDateFieldVerification
import fr.telrobex.login.core.utils.validation.UsernameFieldVerification
import fr.telrobex.login.core.utils.validation.ZipCodeFieldVerification

/**
 * Keeps no state beyond the view, so every listener reads field values at the moment it fires.
 */
internal class CatchUpFormEvent(val view: CatchUpFormView) {

    private fun clearAllFocus() {
        view.gender.clearFocus()
        view.birthdate.clearFocus()
        view.gender.clearFocus()
        view.zipCode.clearFocus()
        view.username.clearFocus()
    }

    private fun createValidationClickListener(): Consumer<View> =
        Consumer { clearAllFocus()

            // All four checks run before any focus is chosen, so each field can show its own error
            // instead of stopping at the first failure.
            val isUsernameValid = view.username.isValidAfterVerification()
            val isGenderValid = view.gender.isValidAfterVerification()
            val isZipCodeValid = view.zipCode.isValidAfterVerification()
            val isBirthdateValid = view.birthdate.isValidAfterVerification()
            // Focus goes to the first invalid field in the order username, birthdate, gender, zip
            // code, which differs from the order the checks ran; e.g. with birthdate and zip code
            // both invalid, birthdate gets focus, and with all valid nothing happens.
            when {
                !isUsernameValid -> view.username.requestFocus()
                !isBirthdateValid -> view.birthdate.requestFocus()
                !isGenderValid -> view.gender.requestFocus()
                !isZipCodeValid -> view.zipCode.requestFocus()
            }
        }

    private fun onReloadClick(
        model: CatchUpViewModel,
        token: Token
    ): Consumer<View> =
        Consumer { model.fetchUser(token) }


    private fun onConditionAgeClick(): Consumer<View> =
        Consumer { DialogHelper.displayConditionAgeDialog(view.conditionAge.context) }

    private fun onCheckListener() =
        run { view.loginSnackBar.hideWithNoDelay() }


    private fun createOkClickListener(
        viewModel: CatchUpViewModel,
        token: Token
    ): Consumer<View> =
        Consumer {
            // The birth date goes out as separate year, month and day values from the date input,
            // all read at click time rather than when the listener was built.
            viewModel.sendForm(
                token,
                view.gender.chosenValue,
                view.zipCode.text,
                view.birthdate.getDigitYears(),
                view.birthdate.getDigitMonth(),
                view.birthdate.getDigitDay(),
                view.username.text
            )
            // Hides the soft keyboard through the clicked view after the form is sent.
            it.hideKeyboard()
        }

    fun init(viewModel: CatchUpViewModel, token: Token) {
        view.run {
            gender.setOnCheckedChangeListener { onCheckListener() }
            zipCode.initTextInput(ZipCodeFieldVerification(), { onCheckListener() })
            birthdate.initTextInput(BirthDateFieldVerification(), { onCheckListener() })
            username.initTextInput(UsernameFieldVerification(), { onCheckListener() })
            // A new reload consumer is built on each click; it only calls fetchUser again with the
            // token captured by init.
            catchUpReloadButton.setOnClickListener { onReloadClick(viewModel, token).accept(it) }
            okButton.setPrimaryAction(
                createOkClickListener(viewModel, token),
                createValidationClickListener(),
                listOf(
                    username.isSuccess(),
                    birthdate.isSuccess(),
                    gender.isSuccess(),
                    zipCode.isSuccess()
                )
            )
            okButton.showIfValid()
            conditionAge.setOnClickListener { onConditionAgeClick().accept(it) }
        }
    }

    fun silentLogOutUser(viewModel: CatchUpViewModel) {
        viewModel.silentLogOutUser()
    }

}
