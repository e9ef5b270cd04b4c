/*
 * Drives the e-mail step of a password reset. initWith sets up the button, header, e-mail input,
 * terms paragraph and legal mentions, prefills the address and passes button wiring to a
 * ResetPasswordStepMailEvent bound to this view. The outcome callbacks from the implemented
 * interfaces then update the screen: makeLoader starts the button progress, makeSuccessServer
 * hides the input and shows a confirmation with the address in bold, and the error callbacks stop
 * the progress and show a snackbar. email and okButton are overrides, so the implemented
 * interfaces can reach those widgets.
 */
package fr.telrobex.login.app.view.ui.reset.mail

import android.graphics.Typeface
import android.text.Html
import android.text.InputType
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.StyleSpan
import android.view.View
import android.widget.TextView

import androidx.annotation.StringRes

import fr.telrobex.login.app.R
import fr.telrobex.login.app.common.extension.clearFocusOnClickOutSide
import fr.telrobex.login.app.common.featured.DisplayableLoader
import fr.telrobex.login.app.common.featured.PreSetEmail
import fr.telrobex.login.app.common.featured.ResetDisplayableState
import fr.telrobex.login.app.design.molecule.form.AssistantLayout
import fr.telrobex.login.app.design.molecule.form.ParagraphLayout
import fr.telrobex.login.app.design.molecule.input.LoginTextInput
import fr.telrobex.login.app.design.molecule.snackbar.FtvSnackBarIcon
import fr.telrobex.login.app.design.molecule.snackbar.SnackBarComponent
import fr.telrobex.login.app.design.molecule.snackbar.SnackBarHelper
import fr.telrobex.login.app.design.molecule.snackbar.snackBarRoundedGeneric
import fr.telrobex.login.app.view.removeUnderlines
import fr.telrobex.login.app.view.components.HeaderComponent
import fr.telrobex.login.app.view.components.OkButton
import fr.telrobex.login.app.view.navigation.LoginNavigationImpl
import fr.telrobex.login.app.view.ui.reset.ResetPasswordViewModel

class ResetPasswordStepMailView(
    private val container: View,
    val header : HeaderComponent,
    private val congratsInfo : AssistantLayout,
    private val congratsInstructions : TextView,
    val snackBar: SnackBarComponent,
    override val email : LoginTextInput,
    override val okButton: OkButton,
    private val cguResetMailParagraph: ParagraphLayout,
    private val legalMentions : TextView
) : DisplayableLoader,
    PreSetEmail,
    ResetDisplayableState
{
    // Built during construction, when the constructor properties are already assigned, so the
    // event object can use this view's widgets right away.
    private val event = ResetPasswordStepMailEvent(this)

    override fun initEmailWith(mail: String) {
        super.initEmailWith(mail)
    }

    fun initWith(viewModel: ResetPasswordViewModel, navigation: LoginNavigationImpl?, userMail :String) {
        okButton.showPrimaryState()
        header.setHeaderBackVisibility(View.VISIBLE)
        // Both flags are combined so the field stays plain text while the keyboard offers an
        // e-mail layout.
        email.editText?.setInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS)
        event.initOkButton(viewModel, navigation)
        cguResetMailParagraph.setText(R.string.ftv_login_cgu)
        cguResetMailParagraph.setTitle(R.string.ftv_login_register_use_title)

        // The resource text is parsed as HTML so its anchors become link spans. removeUnderlines
        // restyles those spans, and LinkMovementMethod makes them clickable inside the TextView.
        val html = Html.fromHtml(legalMentions.context.getString(R.string.ftv_login_legal_mentions))
        legalMentions.text = html.removeUnderlines()
        legalMentions.movementMethod = LinkMovementMethod.getInstance()

        // Runs after the input type is set, so the prefilled address goes into an already
        // configured field.
        initEmailWith(userMail)
        container.clearFocusOnClickOutSide()
    }

    override fun makeSuccessServer(action: () -> Unit) {
        okButton.hideProgress()
        header.setSubTitleVisibility(View.GONE)
        // The confirmation is built while the field still holds the typed address. Hiding the
        // field on the next line only changes its visibility.
        setContentVisibility(View.VISIBLE)
        email.visibility = View.GONE
        okButton.showSecondaryWithText()
    }

    private fun setContentVisibility(visibility: Int) {
        applyVisibility(visibility)
        showEmailMessage()
    }

    private fun showEmailMessage() {
        val title: String =
            congratsInfo.context.getString(R.string.ftv_login_reset_body_congratulation_title_success_title)
        // The bold span covers everything after the title. For example, a title of length 8 and an
        // address of length 6 give a span from 8 to 14.
        val spannableStringBuilder = SpannableStringBuilder(title + email.text)

        // The e-mail address appended after the title is shown in bold
        spannableStringBuilder.setSpan(
            StyleSpan(Typeface.BOLD),
            title.length,
            title.length + email.text.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // The styled text goes to the assistant layout through its message method, so the Spanned
        // styling is kept.
        congratsInfo.showErrorMessage(spannableStringBuilder)
    }

    private fun applyVisibility(visibility: Int) {
        congratsInfo.setVisibility(visibility)

        congratsInstructions.setVisibility(visibility)
    }

    override fun makeErrorTokenExpired() {
        // nothing
    }

    override fun makeErrorServer() {
        okButton.hideProgress()
        // Any server failure gets the same generic warning text, whatever the error was.
        snackBar.showWithType(SnackBarHelper.SnackBarType.WARNING, R.string.api_error_text_generic)
    }

    override fun makeErrorIfEmailNotRegistered(errorMessageId: Int, errorMessage: String, trackingDelegateForDisplay: (String) -> Unit, goToRegister: (String) -> Unit) {
        // Tracking is reported before any UI change, with the raw error message.
        trackingDelegateForDisplay.invoke(errorMessage)

        // Local helper that resolves string resources through the snackbar's context.
        fun getStringFromRes(@StringRes resId: Int) = snackBar.context.getString(resId)

        okButton.hideProgress()

        // The left button sends the typed address to goToRegister and then closes the snackbar.
        // The right button only closes it. Both lambdas capture this view.
        snackBar.snackBarRoundedGeneric(
            title = getStringFromRes(errorMessageId),
            leftButtonLabel = getStringFromRes(R.string.dummy_register),
            rightButtonLabel = getStringFromRes(R.string.dummy_to_close),
            onLeftClick = { submitEmailAndHide(goToRegister, this)},
            onRightClick = {hideSnackBarNoDelay(this)},
            icon = FtvSnackBarIcon.IconError)
    }

    override fun makeLoader() {
        okButton.showProgress()
    }

    companion object {

        /**
         * Companion helpers receive the view explicitly instead of using an instance receiver.
         */
        private fun submitEmailAndHide(
            goToRegister: (String) -> Unit,
            view: ResetPasswordStepMailView
        ) {
            goToRegister.invoke(view.email.text)
            view.snackBar.hideWithNoDelay()
        }

        private fun hideSnackBarNoDelay(view: ResetPasswordStepMailView) {
            view.snackBar.hideWithNoDelay()
        }

    }
}
