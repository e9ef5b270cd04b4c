/*
 * Drives a password reset view. It holds the view's widgets and owns a ResetPasswordPresenter that
 * is given this screen as its view. bindView sets up the widgets and stores the navigator that
 * later callbacks read. The CatchUpViewContract and ErrorDialogActions callbacks switch the OK
 * button's progress state and show snackbars. Going back from the error snackbar is routed through
 * the presenter with the stored navigator.
 */
package unnamed

import android.text.Html
import android.text.InputType
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import fr.telrobex.login.app.design.molecule.form.ParagraphLayout
import fr.telrobex.login.app.design.molecule.input.PasswordTextInput
import fr.telrobex.login.app.design.molecule.snackbar.SnackBarComponent
import fr.telrobex.login.app.design.molecule.snackbar.SnackBarConfig.Level
import fr.telrobex.login.app.design.molecule.snackbar.showErrorSnackBar
import fr.telrobex.login.app.view.components.HeaderComponent
import fr.telrobex.login.app.view.components.OkButton

class PasswordResetScreen(
    private val container: View,
    private val header: HeaderComponent,
    val backArrow: ImageView,
    val appLogo: ImageView,
    val password: PasswordTextInput,
    val snackBar: SnackBarComponent,
    private val okButton: OkButton,
    private val cguResetPasswordParagraph: ParagraphLayout,
    private val legalMentions: TextView,
) : CatchUpViewContract, ErrorDialogActions {

    /**
     * Set only in bindView. Until then, navigateBack hands null to the presenter.
     */
    private var navigation: AuthFragmentNavigator? = null

    override fun getOkButton(): OkButton = this.okButton

    /**
     * Created once, when the screen is constructed, so every bind and callback talks to the same
     * presenter.
     */
    private val presenter = ResetPasswordPresenter(this)

    /**
     * The navigator is stored before presenter.bind so that the presenter and later navigateBack
     * calls use the same reference.
     */
    fun bindView(viewModel: ResetPasswordViewModel, navigation: AuthFragmentNavigator?, passwordResetToken: String) {
        this.navigation = navigation
        this.getOkButton().showPrimaryState()
        header.setSubTitleVisibility(View.GONE)

        // Combining the text class with the password variation hides the typed characters.
        password.editText?.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        presenter.bind(viewModel, this.navigation, passwordResetToken)

        with(cguResetPasswordParagraph) {
            setText(PasswordStrings.cguParagraphText)
            setTitle(PasswordStrings.cguParagraphTitle)
        }

        // The HTML string becomes styled text. LinkMovementMethod is needed for its links to react
        // to taps; without it they would only be drawn.
        with(legalMentions) {
            text = Html.fromHtml(context.getString(PasswordStrings.legalMentionsHtml)).toSpannable()
            movementMethod = LinkMovementMethod.getInstance()
        }

        with(legalMentions) {
            text = Html.fromHtml(context.getString(PasswordStrings.legalMentionsHtml)).toSpannable()
            movementMethod = LinkMovementMethod.getInstance()
        }

        container.makeGone()
    }

    override fun onBackClick() = this.getOkButton().showProgress()

    /**
     * Clears the button's progress, then shows an error snackbar. Its action only hides the
     * snackbar, while its dismiss callback goes back through the presenter.
     */
    override fun onRetry() {
        this.getOkButton().hideProgress()
        showErrorSnackBar(
            snackBar = snackBar,
            errorMessageId = PasswordStrings.resetErrorMessage,
            actionTextId = PasswordStrings.resetErrorAction,
            actionDelegate = ::dismissSnackBar,
            dismissDelegate = ::navigateBack,
        )
    }

    /**
     * Progress is cleared and the presenter is told before the caller's action runs, so the action
     * sees the button already idle.
     */
    override fun trackAction(action: () -> Unit) {
        this.getOkButton().hideProgress()
        presenter.onActionTriggered()
        action.invoke()
    }

    /**
     * Ends the progress state and replaces it with a warning snackbar rather than leaving the
     * screen.
     */
    override fun onClose() {
        this.getOkButton().hideProgress()
        snackBar.showWithResId(Level.WARNING, PasswordStrings.warningMessage)
    }

    override fun showError(
        errorMessageId: Int,
        errorMessage: String,
        trackingDelegateForDisplay: (String) -> Unit,
        goToRegister: (String) -> Unit,
    ) {
        // Not handled on this screen.
    }

    private fun dismissSnackBar() {
        snackBar.hide()
    }

    private fun navigateBack() {
        presenter.goBack(this.navigation)
    }
}
