/*
 * Binds the catch-up form's widgets and offers display operations that a caller drives from
 * view-model state. These show the reload panel on failure, apply a Success state's field
 * visibility and prefilled user data, and mark server errors on the username or zip code.
 * Construction sets numeric keyboards, the terms paragraph and tappable legal links. Event wiring
 * is split: initViewEvent hands listeners to a CatchUpFormEvent built on this view, but only when
 * a token exists, while initCross handles the close button on its own.
 */
package fr.telrobex.login.app.view.ui.catchupform

import android.text.Html
import android.text.InputType
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.google.android.material.button.MaterialButton
import fr.telrobex.login.app.R
import fr.telrobex.login.app.common.extension.getActivityWorking
import fr.telrobex.login.app.common.featured.DisplayableLoader
import fr.telrobex.login.app.design.molecule.form.ParagraphLayout
import fr.telrobex.login.app.design.molecule.input.DateLoginInput
import fr.telrobex.login.app.design.molecule.input.GenderRadioGroupInput
import fr.telrobex.login.app.design.molecule.input.LoginTextInput
import fr.telrobex.login.app.design.molecule.loader.FtvLoaderLightView
import fr.telrobex.login.app.design.molecule.snackbar.SnackBarComponent
import fr.telrobex.login.app.design.molecule.snackbar.SnackBarHelper
import fr.telrobex.login.app.view.removeUnderlines
import fr.telrobex.login.app.view.components.AgeIndicationsComponent
import fr.telrobex.login.app.view.components.OkButton
import fr.telrobex.login.app.view.navigation.LoginNavigationImpl
import fr.telrobex.login.core.data.model.displayable.dummy.DisplayableWithErrorMessage
import fr.telrobex.login.core.domain.Token
import fr.telrobex.login.core.utils.validation.ErrorMessage

class CatchUpFormView(
    override val okButton: OkButton,
    val appLogo: ImageView,
    private val cross: ImageView,
    val gender: GenderRadioGroupInput,
    val zipCode: LoginTextInput,
    val username: LoginTextInput,
    val birthdate: DateLoginInput,
    var loginSnackBar: SnackBarComponent,
    val catchUpReloadButton: MaterialButton,
    val catch_up_reload_layout: FrameLayout,
    val ftv_login_catch_up_loader: FtvLoaderLightView,
    val conditionAge: AgeIndicationsComponent,
    private val cguCatchUptParagraph: ParagraphLayout,
    private val legalMentions: TextView
) : DisplayableLoader {

    /**
     * Created during construction with this view, so its listeners act on the same widgets passed
     * to the constructor.
     */
    private val eventHandler = CatchUpFormEvent(this)

    init {
        birthdate.editText?.setInputType(InputType.TYPE_CLASS_NUMBER)
        zipCode.editText?.setInputType(InputType.TYPE_CLASS_NUMBER)
        cguCatchUptParagraph.setText(R.string.ftv_login_cgu)
        cguCatchUptParagraph.setTitle((R.string.ftv_login_register_use_title))

        val legalMentionsStringTexts = legalMentions.context.getString(R.string.ftv_login_legal_mentions)
        // The single-argument fromHtml is deprecated; its parsed result becomes the legal mentions
        // text with underlines stripped from the links.
        @Suppress("DEPRECATION")
        val legalMentionsTexts = Html.fromHtml(legalMentionsStringTexts)
        legalMentions.run {
            text = legalMentionsTexts.removeUnderlines()
            // LinkMovementMethod makes the links in the parsed HTML respond to taps.
            movementMethod = LinkMovementMethod.getInstance();
        }
    }

    fun displayReloadButton() {
        catch_up_reload_layout.visibility = View.VISIBLE
        catchUpReloadButton.visibility = View.VISIBLE
    }

    /**
     * Also hides the reload panel, so a successful load replaces an earlier failure display.
     */
    fun setFields(state: CatchUpState.Success) {
        catch_up_reload_layout.visibility = View.GONE
        gender.setVisibility(if (state.isGenderVisible) View.VISIBLE else View.GONE)
        zipCode.setVisibility(if (state.isZipCodeVisible) View.VISIBLE else View.GONE)
        birthdate.setVisibility(if (state.isBirthDateVisible) View.VISIBLE else View.GONE)
        // The age-condition component is shown and hidden together with the birth date field.
        conditionAge.setVisibility(if (state.isBirthDateVisible) View.VISIBLE else View.GONE)
        // Prefill happens only when a user is present; username is never prefilled here, so it
        // keeps whatever text it already had.
        state.displayableUser?.let { user ->
            gender.setGender(user.gender)
            zipCode.setText(user.zipCode)
            birthdate.setBirthDate(user.birthYear, user.birthMonth, user.birthDay)
        }
    }

    fun snackBarWarning(connectDisplayable: DisplayableWithErrorMessage) {
        loginSnackBar.showWithType(SnackBarHelper.SnackBarType.WARNING, connectDisplayable.errorMessage)
    }

    fun displayErrorOnUsername() {
        username.displayErrorWithMessageFrom(ErrorMessage.ERROR_WEB)
    }

    fun displayErrorOnZipCode() {
        zipCode.displayErrorWithMessageFrom(ErrorMessage.ERROR_WEB)
    }

    /**
     * With a null token no listeners are attached, leaving the inputs, reload button and OK button
     * without handlers.
     */
    fun initViewEvent(viewModel: CatchUpViewModel, token: Token?) {
        if (token != null) {
            eventHandler.init(viewModel, token)
        }
    }

    fun initCross(navigation: LoginNavigationImpl?, viewModel: CatchUpViewModel) {
        // Logs out silently before leaving. If the context yields an activity, navigation goes
        // back through it; otherwise the null-safe call gives null and navigateUp runs instead,
        // doing nothing when navigation is null too.
        cross.setOnClickListener {
            eventHandler.silentLogOutUser(viewModel)
            cross.context.getActivityWorking()?.onBackPressed() ?: navigation?.navigateUp()
        }
    }

    /**
     * Both loader methods only forward to the DisplayableLoader defaults, while displayPageLoader
     * toggles the page loader's visibility directly.
     */
    override fun makeLoaderAppear() = super.makeLoaderAppear()

    override fun makeLoaderDisappear() = super.makeLoaderDisappear()

    fun displayPageLoader(isVisible: Boolean) {
        ftv_login_catch_up_loader.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

}
