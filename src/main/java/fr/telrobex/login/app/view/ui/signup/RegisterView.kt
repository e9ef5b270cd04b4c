/*
 * Sets up a registration form screen from views it receives already built. The init block runs
 * first and sets which fields show for each product, keyboard types, paragraph texts,
 * legal-mention links, an optional prefill and initial focus. initViewEvent must then be called to
 * attach RegisterEvent to the view model and navigation, possibly override the email and decide on
 * the toolbar. Loader and toolbar behaviour come from the DisplayableLoader and MayHaveToolbar
 * interfaces, and two snackbar methods show an error or warning message from a
 * DisplayableWithErrorMessage.
 */
package fr.telrobex.login.app.view.ui.signup

import android.text.InputType
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView

import androidx.core.text.HtmlCompat

import com.google.android.material.button.MaterialButton

import fr.telrobex.login.app.R
import fr.telrobex.login.app.common.featured.DisplayableLoader
import fr.telrobex.login.app.common.featured.MayHaveToolbar
import fr.telrobex.login.app.design.molecule.form.AssistantLayout
import fr.telrobex.login.app.design.molecule.form.ParagraphLayout
import fr.telrobex.login.app.design.molecule.input.DateLoginInput
import fr.telrobex.login.app.design.molecule.input.GenderRadioGroupInput
import fr.telrobex.login.app.design.molecule.input.LoginTextInput
import fr.telrobex.login.app.design.molecule.input.PasswordTextInput
import fr.telrobex.login.app.design.molecule.input.YesNoRadioGroupInput
import fr.telrobex.login.app.design.molecule.snackbar.SnackBarComponent
import fr.telrobex.login.app.design.molecule.snackbar.SnackBarHelper
import fr.telrobex.login.app.view.removeUnderlines
import fr.telrobex.login.app.view.components.AgeIndicationsComponent
import fr.telrobex.login.app.view.components.OkButton
import fr.telrobex.login.app.view.navigation.LoginNavigationImpl
import fr.telrobex.login.core.Environment
import fr.telrobex.login.core.LoginManager
import fr.telrobex.login.core.Product
import fr.telrobex.login.core.data.model.displayable.dummy.DisplayableWithErrorMessage
import fr.telrobex.login.core.utils.AccessibilityUtils

/**
 * Holds every form widget as a property so that RegisterEvent, which receives this instance, can
 * reach them.
 */
class RegisterView(
    override val okButton: OkButton,
    override val backArrow: ImageView,
    override val appLogo: ImageView,
    val username: LoginTextInput,
    val email: LoginTextInput,
    val password: PasswordTextInput,
    val birthDate: DateLoginInput,
    val gender: GenderRadioGroupInput,
    val zipCode: LoginTextInput,
    val radioGroupYesNo: YesNoRadioGroupInput,
    val cguRegisterParagraph: ParagraphLayout,
    val loginSnackBar: SnackBarComponent,
    val newsletterParagraphLayout: ParagraphLayout,
    val conditionAge: AgeIndicationsComponent,
    val scrollView: ScrollView,
    val legalMentions: TextView,
    val assistantLayout: AssistantLayout,
    val textIndicator: TextView
) : DisplayableLoader, MayHaveToolbar {

    init {
        okButton.showPrimaryState()
        // The username field and its text indicator are shown only for the FRANCE_INFO product and
        // removed from layout (GONE) for any other.
        username.visibility = if (LoginManager.config.product == Product.FRANCE_INFO) View.VISIBLE else View.GONE
        textIndicator.visibility =  if (LoginManager.config.product == Product.FRANCE_INFO) View.VISIBLE else View.GONE
        // Combining the class and variation flags picks the email keyboard and masked password
        // entry, and the zip code field gets a numeric-only keyboard.
        email.editText?.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
        password.editText?.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        zipCode.editText?.inputType = InputType.TYPE_CLASS_NUMBER
        newsletterParagraphLayout.setText(R.string.ftv_login_subscribe_newsletter_description)
        cguRegisterParagraph.setTitle(R.string.ftv_login_register_condition_title)
        cguRegisterParagraph.setText(R.string.ftv_login_condition_text)

        //Legal mentions are shown as clickable HTML links without underlines
        val text = HtmlCompat.fromHtml(legalMentions.context.getString(R.string.ftv_login_legal_mentions), HtmlCompat.FROM_HTML_MODE_LEGACY)
        legalMentions.text = text.removeUnderlines()
        legalMentions.movementMethod = LinkMovementMethod.getInstance()

        // Prefill needs both the config flag and a non-PROD environment, so a production build
        // never fills test values even when the flag is set.
        if (LoginManager.config.activePreFillForm && LoginManager.config.environment != Environment.PROD) {
            fillPreFilledForm()
        }

        // With accessibility on, focus goes to the back arrow after a 300 ms delay, presumably so
        // the view can be laid out first. Otherwise the email field takes focus.
        if (AccessibilityUtils.isAccessibilityEnable(backArrow.context)) {
            backArrow.contentDescription = backArrow.context.getString(R.string.ftv_login_register_close_content_description)
            backArrow.postDelayed({ AccessibilityUtils.requireAccessibilityFocus(backArrow) }, 300)
        } else {
            email.requestFocus()
        }
    }

    /**
     * RegisterEvent is built lazily on first access, which happens in initViewEvent, so it is
     * never created if that method is not called.
     */
    private val registerEventLazy = lazy { RegisterEvent(this) }

    private fun getRegisterEvent() = registerEventLazy.value

    private fun fillPreFilledForm() {
        // The modulo keeps the suffix below 99999999, so each prefill most likely gives a new
        // email. For example, 100000005 ms gives 6.
        val timeStamp = System.currentTimeMillis() % 99999999
        // Only the username is tied to the product here, matching the visibility rule in init.
        if (LoginManager.config.product == Product.FRANCE_INFO)
            username.setText("abc")
        email.setText("abc$timeStamp@abc.abc")
        password.setText("aaaAAA111@@@")
        zipCode.setText("13016")
        gender.setGender(gender.resources.getString(R.string.ftv_login_female_gender))
        birthDate.setText("13/02/1983")
    }

    /**
     * Runs after init, so a non-empty userMail replaces any prefilled email. An empty userMail
     * leaves the field as it is.
     */
    fun initViewEvent(
        viewModel: RegisterUserViewModel,
        navigation: LoginNavigationImpl?,
        appProduct: String,
        canDisplayToolbar: Boolean,
        userMail: String,
    ) {
        getRegisterEvent().init(viewModel, navigation, appProduct)
        if (userMail.isNotEmpty()) {
            email.setText(userMail)
        }
        shouldDisplayToolbar(canDisplayToolbar, navigation)
    }

    /**
     * Explicit super calls forward to the interface default implementations.
     */
    override fun makeLoaderAppear() = super<DisplayableLoader>.makeLoaderAppear()

    override fun makeLoaderDisappear() = super<DisplayableLoader>.makeLoaderDisappear()

    override fun shouldDisplayToolbar(canDisplayToolbar: Boolean, navigation: LoginNavigationImpl?) =
        super<MayHaveToolbar>.shouldDisplayToolbar(canDisplayToolbar, navigation)

    fun scrollToTop() {
        scrollView.smoothScrollTo(0, 0)
    }

    /**
     * labelCancelButton has no default and follows a defaulted parameter, so callers who want the
     * default for showValidButton must pass labelCancelButton by name. The valid button always
     * gets the login title label, and the flag only toggles its visibility.
     */
    fun snackBarError(
        displayable: DisplayableWithErrorMessage,
        showValidButton: Boolean = true,
        labelCancelButton: Int
    ) {
        loginSnackBar.showWithType(SnackBarHelper.SnackBarType.ERROR, displayable.errorMessage)
        loginSnackBar.findViewById<MaterialButton>(R.id.snack_bar_valid_button).apply {
            text = loginSnackBar.resources.getString(R.string.ftv_login_login_title)
            visibility = if (showValidButton) View.VISIBLE else View.GONE
        }
        loginSnackBar.findViewById<MaterialButton>(R.id.snack_bar_dismiss_button).apply {
            text = loginSnackBar.resources.getString(labelCancelButton)
        }
    }

    /**
     * Only the type and message are set, so the snackbar buttons keep whatever an earlier
     * snackBarError call gave them.
     */
    fun snackBarWarning(registerDisplayable: DisplayableWithErrorMessage) {
        loginSnackBar.showWithType(SnackBarHelper.SnackBarType.WARNING, registerDisplayable.errorMessage)
    }
}
