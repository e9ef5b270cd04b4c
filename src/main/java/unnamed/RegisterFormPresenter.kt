/*
 * Presents a registration form: it wires the fields of a RegisterView to a RegisterUserViewModel
 * and a RegisterNavigation, and turns field events into snackbar dismissals, account lookups,
 * submissions and navigation. bind must run first, because it stores the view model and app
 * product that every later callback reads. On submit, the field values are packed into a
 * UserRegisterDTO and sent to the view model. On the validate path, focus moves to the first
 * invalid field. Leaving a filled email field triggers an account lookup, whose result can lead to
 * navigation.
 */
package unnamed

import android.view.View
import android.widget.RadioButton
import android.widget.TextView
import androidx.core.util.Consumer
import com.google.android.material.button.MaterialButton
import fr.telrobex.login.core.data.model.api.UserRegisterDTO
import fr.telrobex.login.core.data.model.displayable.RegisterDisplayable
import fr.telrobex.login.core.data.model.displayable.SearchEmailDisplayable

class RegisterFormPresenter(private val registerView: RegisterView) {

    /**
     * Set only in bind; any callback that reaches this before bind throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var viewModel: RegisterUserViewModel
    private lateinit var appProduct: String
    /**
     * Nullable, so every navigate call below is silently skipped when bind received null.
     */
    private var navigationImpl: RegisterNavigation? = null

    /**
     * Liaison entre la vue et le ViewModel
     */
    fun bind(viewModel: RegisterUserViewModel, navigationImpl: RegisterNavigation?, appProduct: String) {
        this.viewModel = viewModel
        this.appProduct = appProduct
        this.navigationImpl = navigationImpl

        //Change pseudonyme field error
        registerView.usernameField.setUp(ErrorMessageConfig(), ::onCheckListener)

        //Change Email field error
        registerView.emailField.setUpWithFocusListener(EmailValidator(), ::onCheckListener, ::onEmailFieldFocusChanged)

        //Change Password field error
        registerView.passwordField.setUp(PasswordRules(), ::onCheckListener)

        //Change Date field error
        registerView.birthDateField.setUp(DateFieldStyle(), ::onCheckListener)

        //Change Gender field error
        registerView.genderField.setOnCheckedChangeListener(::onCheckListener)

        //Change Zip code field error
        registerView.zipCodeField.setUp(ValidatedTextField(), ::onCheckListener)

        //Change button enable state
        registerView.submitButton.configure(
            createSubmitConsumer(viewModel, appProduct),
            createValidateConsumer(viewModel),
            listOf(
                registerView.usernameField.validitySupplier(),
                registerView.emailField.validitySupplier(),
                registerView.passwordField.validitySupplier(),
                registerView.birthDateField.validitySupplier(),
                registerView.genderField.checkedSupplier(),
                registerView.zipCodeField.validitySupplier(),
                registerView.newsletterGroup.checkedSupplier(),
                registerView.usernameField.validitySupplier()
            )
        )
        // Registered outside the configure call, but it routes to the same snackbar-dismissing
        // handler as the other fields.
        registerView.newsletterGroup.setOnCheckedChangeListener(::onCheckListener)

        // The snackbar's own button navigates with the same email, source and campaign values as
        // the email assistant's validate action.
        registerView.snackBar.findViewById<MaterialButton>(R.id.snackbar_button).setOnClickListener { view -> onNextClick(view) }
        registerView.loginLink.setOnClickListener { view -> onLoginLinkClick(view) }
    }

    /**
     * Création du consumer lors de l'envoi du formulaire
     */
    private fun createSubmitConsumer(
        viewModel: RegisterUserViewModel,
        appProduct: String
    ) = Consumer<View> { view ->
        val userRegisterDTO = UserRegisterDTO(
            username = registerView.usernameField.text,
            email = registerView.emailField.text,
            password = registerView.passwordField.text,
            year = registerView.birthDateField.years,
            month = registerView.birthDateField.month,
            day = registerView.birthDateField.day,
            gender = registerView.genderField.chosenValue,
            zipcode = registerView.zipCodeField.text,
            newsletter = registerView.newsletterGroup.findViewById<RadioButton>(R.id.newsletter_radio_button).isChecked,
            appName = registerView.emailField.context.getString(PasswordStrings.app_name),
        )
        // The keyboard is hidden before the request starts, so it does not stay over whatever the
        // view model's result brings up.
        view.hideKeyboard()
        // appProduct comes from the parameter captured at creation, which is the same value bind
        // stored in the field.
        viewModel.registerUser(userRegisterDTO, appProduct)
    }

    /**
     * Création du consumer lors de l'échec du validate du formulaire
     */
    private fun createValidateConsumer(viewModel: RegisterUserViewModel) = Consumer<View> { view ->
        clearAllFocus()

        // All checks are computed up front, but only the first failing one in the when below is
        // acted on.
        val emailValid = registerView.emailField.isValid()
        val passwordValid = registerView.passwordField.isValid()
        val birthDateValid = registerView.birthDateField.isValid()
        val genderChecked = registerView.genderField.hasSelection()
        val zipCodeValid = registerView.zipCodeField.isValid()
        val cguChecked = registerView.newsletterGroup.hasSelection()
        val pseudoValid = registerView.usernameField.isValid()

        // Priority is email, password, birth date, gender, zip code, username, then newsletter,
        // regardless of on-screen order. For example, with both the zip code and the username
        // invalid, only the zip code gets focus and the ErrorZipcode indicator is tracked. Email,
        // gender and newsletter failures only move focus and track no indicator.
        when {
            !emailValid -> registerView.emailField.requestFocus()

            !passwordValid -> {
                registerView.passwordField.requestFocus()
                viewModel.trackPageIndicator(RegisterDisplayable.ErrorPassword().pageIndicators)
            }

            !birthDateValid -> {
                registerView.birthDateField.requestFocus()
                viewModel.trackPageIndicator(RegisterDisplayable.ErrorGeneric().pageIndicators)
            }
            !genderChecked -> registerView.genderField.requestFocus()

            !zipCodeValid -> {
                registerView.zipCodeField.requestFocus()
                viewModel.trackPageIndicator(RegisterDisplayable.ErrorZipcode().pageIndicators)
            }

            !pseudoValid -> {
                registerView.usernameField.requestFocus()
                viewModel.trackPageIndicator(RegisterDisplayable.ErrorUsername().pageIndicators)
            }
            // The group's text view is focused rather than the group itself, so focus lands on a
            // view inside the newsletter block.
            !cguChecked -> registerView.newsletterGroup.findViewById<TextView>(R.id.newsletter_text).requestFocus()
        }
    }

    /**
     * Efface les Focus
     */
    private fun clearAllFocus() {
        // Focus is cleared on every field first, so the single requestFocus in the validate
        // consumer decides where focus ends up.
        registerView.emailField.clearFocus()
        registerView.passwordField.clearFocus()
        registerView.birthDateField.clearFocus()
        registerView.genderField.clearFocus()
        registerView.zipCodeField.clearFocus()
        registerView.newsletterGroup.clearFocus()
        registerView.usernameField.clearFocus()
    }

    /**
     * Masque le SnackBar à chaque changement d'un champ
     */
    private fun onCheckListener() {
        // Used as the change callback for every field, so any edit hides a snackbar left over from
        // a previous attempt.
        registerView.snackBar.dismiss()
    }

    /**
     * Quand le champ email change de focus
     */
    private fun onEmailFieldFocusChanged(hasFocus: Boolean) {
        // The lookup runs only when focus leaves a filled field. Gaining focus, or leaving an
        // empty field, hides the assistant instead.
        if (!hasFocus && registerView.emailField.isFilled()) {
            viewModel.checkIfAccountExist(
                { searchDisplayable -> showEmailSearchResult(searchDisplayable) },
                appProduct,
                registerView.emailField.text
            )
        } else {
            registerView.emailAssistant.visibility = View.GONE
        }
    }

    /**
     * Affiche le résultat de la recherche d'Email
     */
    private fun showEmailSearchResult(searchDisplayable: SearchEmailDisplayable) {
        // The validate listener is installed again on each result. It reads the email text when
        // clicked, not when the search ran, so later edits are sent too.
        registerView.emailAssistant.apply {
            bind(searchDisplayable)
            setOnValidateClickListener {
                navigationImpl?.navigate(
                    email = registerView.emailField.text,
                    openingContext = registerView.sourceName,
                    campaignId = registerView.campaignId,
                )
            }
        }
    }

    /**
     * Clic sur le bouton du SnackBar
     */
    private fun onNextClick(view: View?) {
        navigationImpl?.navigate(
            email = registerView.emailField.text,
            openingContext = registerView.sourceName,
            campaignId = registerView.campaignId,
        )
    }

    /**
     * Clic sur le lien de connexion
     */
    private fun onLoginLinkClick(view: View) {
        // Only the link's context is passed, so the launched target depends entirely on
        // BrowserLauncher.
        BrowserLauncher.launch(registerView.loginLink.context)
    }
}
