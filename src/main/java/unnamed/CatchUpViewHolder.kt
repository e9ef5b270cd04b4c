/*
 * Holds the views of a catch-up login form and drives them as a CatchUpViewContract. The init
 * block sets numeric input on the birthdate and zip code fields, fills the terms paragraph, and
 * renders the legal mentions string as HTML with clickable links. A LoginFormBinder built from
 * this holder handles the view model work for both the close cross and token login. renderState
 * shows or hides fields from a prefilled state and fills them from its user, while
 * showCatchUpReload and setLoaderVisible toggle the reload area and the loader.
 */
package unnamed

import android.text.Html
import android.text.InputType
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.google.android.material.button.MaterialButton

import fr.telrobex.login.app.design.molecule.form.ParagraphLayout
import fr.telrobex.login.app.design.molecule.input.DateLoginInput
import fr.telrobex.login.app.design.molecule.input.GenderRadioGroupInput
import fr.telrobex.login.app.design.molecule.input.LoginTextInput
import fr.telrobex.login.app.design.molecule.loader.FtvLoaderLightView
import fr.telrobex.login.app.design.molecule.snackbar.SnackBarComponent
import fr.telrobex.login.app.design.molecule.snackbar.SnackBarConfig
import fr.telrobex.login.app.view.components.AgeIndicationsComponent
import fr.telrobex.login.app.view.components.OkButton
import fr.telrobex.login.core.data.model.displayable.dummy.DisplayableWithErrorMessage
import fr.telrobex.login.core.domain.Token

class CatchUpViewHolder(
    override val okButton: OkButton,
    private val appLogo: ImageView,
    private val cross: ImageView,
    val gender: GenderRadioGroupInput,
    val zipCode: LoginTextInput,
    val username: LoginTextInput,
    val birthdate: DateLoginInput,
    val loginSnackBar: SnackBarComponent,
    val catchUpReloadButton: MaterialButton,
    private val catch_up_reload_layout: FrameLayout,
    private val ftv_login_catch_up_loader: FtvLoaderLightView,
    val conditionAge: AgeIndicationsComponent,
    private val cguCatchUptParagraph: ParagraphLayout,
    private val legalMentions: TextView
) : CatchUpViewContract {
    /**
     * The binder is given this holder, so it works on the same views.
     */
    private val binder = LoginFormBinder(this)

    init {
        // editText may be null, in which case the safe call leaves the input type unchanged.
        birthdate.editText?.inputType = InputType.TYPE_CLASS_NUMBER
        zipCode.editText?.inputType = InputType.TYPE_CLASS_NUMBER
        cguCatchUptParagraph.setText(R.string.cgu_userzone_text)
        cguCatchUptParagraph.setTitle(R.string.cgu_userzone_text_title)

        @Suppress("DEPRECATION")
        val text = Html.fromHtml(legalMentions.context.getString(R.string.unz_legal_mentions))
        legalMentions.text = text.trimmedHtmlSpanned
        // Without this movement method the link spans would show but not react to taps.
        legalMentions.movementMethod = LinkMovementMethod.getInstance()
    }

    fun setLoaderVisible(isVisible: Boolean) {
        // GONE rather than INVISIBLE, so the hidden loader takes no layout space.
        ftv_login_catch_up_loader.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    fun showCatchUpReload() {
        // Both the layout and its button are shown, since either one being GONE would hide the
        // button; renderState hides the layout again.
        catch_up_reload_layout.visibility = View.VISIBLE
        catchUpReloadButton.visibility = View.VISIBLE
    }

    override fun onReset() {
        super.onReset()
    }

    fun bindCrossClick(
        navigation: AuthFragmentNavigator?,
        viewModel: CatchUpFormViewModel
    ) {
        // The click first calls onScreenStarted on the binder, then goes back; if there is no
        // activity and navigation is null, nothing navigates.
        cross.setOnClickListener { view ->
            binder.onScreenStarted(viewModel)

            val activity = cross.context.findActivity()
            if (activity != null) {
                activity.onBackPressed()
            }
            // No hosting activity found: fall back to the navigator
            else {
                navigation?.navigateBack()
            }
        }
    }

    fun loginWithToken(viewModel: CatchUpFormViewModel, token: Token?) {
        // A null token skips binding entirely.
        token?.let {
            binder.bindViewModel(viewModel, it)
        }
    }

    fun renderState(state: MainUiState.PrefilledState) {
        catch_up_reload_layout.visibility = View.GONE

        gender.visibility = if (state.isGenderVisible) View.VISIBLE else View.GONE
        zipCode.visibility = if (state.isZipCodeVisible) View.VISIBLE else View.GONE
        birthdate.visibility = if (state.isBirthdateVisible) View.VISIBLE else View.GONE
        // The age conditions share the birthdate flag, so they appear and disappear with that
        // field.
        conditionAge.visibility = if (state.isBirthdateVisible) View.VISIBLE else View.GONE

        val user = state.user
        // With a null user the fields keep their current values. Otherwise they are filled even
        // when the flags above have hidden them.
        user?.let {
            gender.setGender(it.gender)
            zipCode.setInputText(it.zipCode)
            birthdate.setBirthDate(it.birthDay, it.birthMonth, it.birthYear)
        }
    }

    fun showConnectError(connectDisplayable: DisplayableWithErrorMessage) {
        // errorMessage is passed to showWithResId, so it is expected to be a string resource id.
        loginSnackBar.showWithResId(
            SnackBarConfig.Severity.WARNING,
            connectDisplayable.errorMessage
        )
    }
}
