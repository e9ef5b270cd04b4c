/*
 * Wires the sign-up form. init stores the view model, product name and navigation, then attaches a
 * verification rule and a change callback to each field. It gives the OK button one listener that
 * submits and one that checks invalid fields. Any field edit hides the snackbar, and leaving a
 * valid email field asks the view model whether the account exists, binding the answer into the
 * email assistant. The snackbar's valid button and the assistant's validate button both open the
 * connect screen with the typed email.
 */
package fr.telrobex.login.app.view.ui.signup

import android.view.View
import android.widget.RadioButton
import android.widget.TextView
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.util.Consumer
import com.google.android.material.button.MaterialButton
import fr.telrobex.login.app.R
import fr.telrobex.login.app.common.extension.hideKeyboard
import fr.telrobex.login.app.design.molecule.dialog.DialogHelper
import fr.telrobex.login.app.view.navigation.LoginNavigation
import fr.telrobex.login.core.data.model.api.UserRegisterDTO
import fr.telrobex.login.core.data.model.displayable.RegisterDisplayable
import fr.telrobex.login.core.data.model.displayable.SearchEmailDisplayable
import fr.telrobex.login.core.utils.validation.BirthDateFieldVerification
import fr.telrobex.login.core.utils.validation.EmailFieldVerification
import fr.telrobex.login.core.utils.validation.PasswordFieldVerification
import fr.telrobex.login.core.utils.validation.UsernameFieldVerification
import fr.telrobex.login.core.utils.validation.ZipCodeFieldVerification

@StabilityInferred(parameters = 0)
class RegisterEvent(val registerView: RegisterView) {
    /**
     * Both lateinit fields are set only by init; reading either one earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var viewModel: RegisterUserViewModel
    private lateinit var appProduct: String
    /**
     * When navigation is null, the safe calls skip navigation, so the connect buttons do nothing.
     */
    private var navigation: LoginNavigation? = null

    private fun clearAllFocus() {
        registerView.run {
            email.clearFocus()
            password.clearFocus()
            birthDate.clearFocus()
            gender.clearFocus()
            zipCode.clearFocus()
            radioGroupYesNo.clearFocus()
            username.clearFocus()
        }
    }

    private fun createRegisterClickListener(
        viewModel: RegisterUserViewModel,
        appProduct: String
    ) = Consumer<View> {
        registerView.run {
            // Builds the request from the current field values. subscribe is true only when the
            // first radio choice is checked, and device comes from a string resource.
            val userRegisterBody = UserRegisterDTO(
                username = username.text,
                email = email.text,
                password = password.text,
                birthYear = birthDate.getYears(),
                birthMonth = birthDate.getMonth(),
                birthDay = birthDate.getDay(),
                gender = gender.chosenValue,
                zipCode = zipCode.text,
                subscribe = radioGroupYesNo.findViewById<RadioButton>(R.id.radio_button_first_choice).isChecked,
                device = email.context.getString(R.string.device_type)
            )

            it.hideKeyboard()
            viewModel.registerUser(userRegisterBody, appProduct)
        }
    }

    private fun createValidationClickListener(viewModel: RegisterUserViewModel) = Consumer<View> {
        clearAllFocus()

        registerView.run {
            // All seven verifications run before the when, so each field's
            // isValidAfterVerification is called even when an earlier field has already failed.
            val isEmailValid = email.isValidAfterVerification()
            val isPasswordValid = password.isValidAfterVerification()
            val isBirthDateValid = birthDate.isValidAfterVerification()
            val isGenderValid = gender.isValidAfterVerification()
            val isZipCodeValid = zipCode.isValidAfterVerification()
            val isRadioGroupValid = radioGroupYesNo.isValidAfterVerification()
            val isUsernameValid = username.isValidAfterVerification()

            // Focus only the first invalid field found
            when {
                // Branch order sets the priority, and username is checked before the radio group.
                // For example, with a valid email but an invalid password and zip code, only
                // password gets focus and a single ErrorPassword tracking event is sent. Email,
                // gender and the radio group take focus without any tracking event.
                !isEmailValid -> email.requestFocus()

                !isPasswordValid -> {
                    password.requestFocus()
                    viewModel.sendTrackingErrorEvent(RegisterDisplayable.ErrorPassword().pageIndicators)
                }

                !isBirthDateValid -> {
                    birthDate.requestFocus()
                    viewModel.sendTrackingErrorEvent(RegisterDisplayable.ErrorGeneric().pageIndicators)
                }

                !isGenderValid -> gender.requestFocus()

                !isZipCodeValid -> {
                    zipCode.requestFocus()
                    viewModel.sendTrackingErrorEvent(RegisterDisplayable.ErrorZipcode().pageIndicators)
                }
                !isUsernameValid -> {
                    username.requestFocus()
                    viewModel.sendTrackingErrorEvent(RegisterDisplayable.ErrorUsername().pageIndicators)
                }
                !isRadioGroupValid -> radioGroupYesNo.findViewById<TextView>(R.id.error_message).requestFocus()
            }
        }
    }

    /**
     * Opens the connect screen prefilled with the typed email and passes the logo and back-arrow
     * views. Nothing happens when navigation is null.
     */
    private fun goToConnect(navigation: LoginNavigation?, event: RegisterEvent, view: View) {
        navigation?.goToConnect(
            userMail = event.registerView.email.text,
            logo = event.registerView.appLogo,
            back = event.registerView.backArrow
        )
    }

    private fun showConditionAgeDialog(event: RegisterEvent, view: View) =
        DialogHelper.displayConditionAgeDialog(event.registerView.conditionAge.context)

    /************************************
     *** Field verifications listener ***
     ************************************/

    internal fun onCheckListener() = registerView.loginSnackBar.hideWithNoDelay()

    /**
     * Leaving the field with a valid email starts the account lookup, whose result goes to
     * showAssistantForSearch. Gaining focus, or leaving with an invalid email, hides the assistant
     * instead.
     */
    internal fun onEmailFieldFocusChanged(isFocused: Boolean) {
        if (!isFocused && registerView.email.isValid) viewModel.checkIfAccountExist(
            { showAssistantForSearch(searchResult = it) },
            appProduct,
            registerView.email.text
        )
        else registerView.assistantLayout.visibility = View.GONE
    }

    /**
     * Binds the lookup result into the assistant. Its validate button reads the email text at
     * click time, not when the lookup ran.
     */
    private fun showAssistantForSearch(searchResult: SearchEmailDisplayable) {
        val emailAssistantView = registerView.assistantLayout
        emailAssistantView.bind(searchResult)
        emailAssistantView.setOnValidateClickListener {
            navigation?.goToConnect(
                userMail = registerView.email.text,
                logo = registerView.appLogo,
                back = registerView.backArrow
            )
        }
    }

    /*****************************
     ***** Public functions ******
     *****************************/

    fun init(
        viewModel: RegisterUserViewModel,
        navigationImpl: LoginNavigation?,
        appProduct: String
    ) {
        // These fields are assigned before any field setup, so the listeners attached below can
        // read viewModel, appProduct and navigation.
        this.viewModel = viewModel
        this.appProduct = appProduct
        this.navigation = navigationImpl

        // Each text field gets its verification rule and onCheckListener, so any edit hides the
        // snackbar; only email also gets the focus listener. The OK button receives the submit
        // listener, the invalid-field listener and the fields' isSuccess() results.
        registerView.run {
            // inner fields
            username.initTextInput(
                verification = UsernameFieldVerification(),
                textUpdateDelegate = ::onCheckListener
            )
            email.initTextInput(
                verification = EmailFieldVerification(),
                textUpdateDelegate = ::onCheckListener,
                focusListener = ::onEmailFieldFocusChanged
            )
            password.initTextInput(
                verification = PasswordFieldVerification(),
                textUpdateDelegate = ::onCheckListener
            )
            birthDate.initTextInput(
                verification = BirthDateFieldVerification(),
                textUpdateDelegate = ::onCheckListener
            )
            gender.setOnCheckedChangeListener(::onCheckListener)
            zipCode.initTextInput(
                verification = ZipCodeFieldVerification(),
                textUpdateDelegate = ::onCheckListener
            )

            // Button
            okButton.setPrimaryAction(
                actionValid = createRegisterClickListener(viewModel, appProduct),
                actionNotValid = createValidationClickListener(viewModel),
                listOf(
                    username.isSuccess(),
                    email.isSuccess(),
                    password.isSuccess(),
                    birthDate.isSuccess(),
                    gender.isSuccess(),
                    zipCode.isSuccess(),
                    radioGroupYesNo.isSuccess(),
                    username.isSuccess()
                )
            )

            // Changing the radio group also hides the snackbar. The snackbar's valid button, shown
            // for ErrorEmail, leads to the connect screen, and tapping conditionAge opens the
            // age-condition dialog.
            radioGroupYesNo.setOnCheckedChangeListener(::onCheckListener)

            // Snackbar
            loginSnackBar.findViewById<MaterialButton>(R.id.snack_bar_valid_button).setOnClickListener { goToConnect(navigationImpl, this@RegisterEvent,it) }

            // Details
            conditionAge.setOnClickListener { showConditionAgeDialog(this@RegisterEvent, it) }
        }
    }
}
