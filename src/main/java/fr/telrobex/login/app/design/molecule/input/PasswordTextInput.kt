/*
 * Provides a masked password input with an end icon that toggles masking, plus rule views that are
 * restyled as the user types. On each text change the watcher checks every rule, colours each rule
 * view and the explanation text, then notifies the listener and refreshes any error already shown.
 * displayErrorWithMessageFrom maps the error to a message. When indications are enabled, it
 * changes some of those messages and shifts the indications component up by a fixed offset.
 * setupInputListeners looks up all rule views; until it runs they stay null and their styling is
 * skipped.
 */
package fr.telrobex.login.app.design.molecule.input

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.text.method.PasswordTransformationMethod
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.content.ContextCompat
import fr.telrobex.login.app.view.components.PasswordIndicationsComponent
import fr.telrobex.login.app.R
import fr.telrobex.login.app.domain.PasswordRulesChecker
import fr.telrobex.login.core.utils.validation.ErrorMessage

@StabilityInferred(parameters = 0)
class PasswordTextInput @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    VerifiedTextInput(context, attrs, defStyleAttr) {

    /**
     * Comes from the showIndications attribute and is true when the attribute is absent. It is
     * read in init and again in setupInputListeners.
     */
    private var indicationsEnabled = false
    /**
     * Drives the toggle icon and its accessibility description.
     */
    private var passwordHidden = false

    private var explanationView: TextView? = null
    private var lengthRuleView: TextView? = null
    private var characterRuleView: TextView? = null
    private var digitRuleView: TextView? = null
    private var specialRuleView: TextView? = null
    private var caseRuleView: TextView? = null
    private var indicationsComponent: PasswordIndicationsComponent? = null

    /**
     * Stored as a negative pixel size, so using it as translationY moves the indications up. For
     * example, a 24px dimension gives -24.
     */
    private val indicationOffset: Int

    init {
        indicationsEnabled = readIndicationsEnabled(attrs)
        indicationOffset = resources.getDimensionPixelSize(R.dimen.ftv_login_password_indication_offset) * -1
    }

    // Every rule is evaluated so that each rule view gets updated
    private fun checkAllRules(passwordInput: String): Boolean {
        // The result is true if at least one rule ends in InvalidState. Empty input puts every
        // rule in EmptyState, so it returns false.
        var isInvalid = false
        isInvalid = isInvalid or validateLengthRule(passwordInput)
        isInvalid = isInvalid or validateSpecialRule(passwordInput)
        isInvalid = isInvalid or validateCaseRule(passwordInput)
        isInvalid = isInvalid or validateCharacterRule(passwordInput)
        isInvalid = isInvalid or validateDigitRule(passwordInput)
        return isInvalid
    }

    private fun setValidity(passwordInput: String) {
        // A non-empty password that breaks any rule turns the explanation to the error colour, and
        // empty text keeps it neutral.
        setTextExplanationColor(checkAllRules(passwordInput))
    }

    private fun setTextExplanationColor(isInError: Boolean) {
        explanationView?.setTextColor(
            ContextCompat.getColor(
                explanationView!!.context,
                if (isInError) R.color.new_ftv_login_error_color
                else R.color.neutral_approx_294
            )
        )
    }

    /**
     * The description is read after passwordHidden flips, so it is built from the new state.
     */
    private fun onToggleClicked(input: PasswordTextInput, view: View) {
        input.passwordHidden = !input.passwordHidden

        input.updateToggleDescription()

        input.updateToggleIcon()

        input.editText?.apply {
            // Masking follows the flag: a null transformation shows plain text. The cursor is then
            // moved to the end of the text.
            transformationMethod = if (input.passwordHidden) PasswordTransformationMethod() else null
            setSelection(text.length)
        }
    }

    private fun readIndicationsEnabled(attrs: AttributeSet?): Boolean {
        // Read through the theme. Recycling in finally releases the TypedArray even if getBoolean
        // throws.
        val typedArray = context.theme.obtainStyledAttributes(attrs, R.styleable.PasswordTextInput, 0, 0)
        try {
            return typedArray.getBoolean(R.styleable.PasswordTextInput_showIndications, true)
        } finally {
            typedArray.recycle()
        }
    }
    private fun updateToggleDescription() = setEndIconContentDescription(toggleAccessibility)

    private fun updateToggleIcon() {
        // Hidden state uses the show-password drawable and visible state the hide-password one,
        // which matches the strings chosen in toggleAccessibility.
        val icon = if (passwordHidden) ContextCompat.getDrawable(context, R.drawable.ftv_login_ic_show_password) else ContextCompat.getDrawable(context, R.drawable.ftv_login_ic_hide_password)
        setEndIconDrawable(icon)
    }
    /**
     * Each state carries the start drawable and text colour for one rule view. The validators use
     * the subclass to tell whether a rule failed.
     */
    sealed class PasswordState(@DrawableRes val iconRes: Int, @ColorRes val textColorRes: Int) {
        class EmptyState(@DrawableRes iconRes: Int, @ColorRes textColorRes: Int) : PasswordState(iconRes, textColorRes)
        class InvalidState(@DrawableRes iconRes: Int, @ColorRes textColorRes: Int) : PasswordState(iconRes, textColorRes)
        class ValidState(@DrawableRes iconRes: Int, @ColorRes textColorRes: Int) : PasswordState(iconRes, textColorRes)
    }

    /**
     * Emptiness is checked before the rule, so an empty field shows neutral crosses instead of
     * errors, and passes is called only for non-empty input.
     */
    private fun buildRuleState(input: String, passes: () -> Boolean): PasswordState = when {
        input.isEmpty() -> PasswordState.EmptyState(R.drawable.ftv_login_black_cross, R.color.neutral_approx_294)
        passes() -> PasswordState.ValidState(R.drawable.ftv_login_blue_validation, R.color.neutral_approx_294)
        else -> PasswordState.InvalidState(R.drawable.ftv_login_red_error_outline, R.color.new_ftv_login_error_color)
    }

    private fun applyStateStyle(state: PasswordState, view: TextView) {
        // The zeros leave the top, end and bottom drawables empty.
        view.setCompoundDrawablesWithIntrinsicBounds(state.iconRes, 0, 0, 0)
        view.setTextColor(ContextCompat.getColor(context, state.textColorRes))
    }

    /**
     * The character rule uses the lowercase check and the case rule uses the uppercase check.
     */
    private fun passesLengthRule(input: String) = PasswordRulesChecker.verifyRespectMinimalRequired(input)
    private fun passesSpecialRule(input: String) = PasswordRulesChecker.verifyContainsSpecialCharacter(input)
    private fun passesCaseRule(input: String) = PasswordRulesChecker.verifyUpperCaseCharacters(input)
    private fun passesCharacterRule(input: String) = PasswordRulesChecker.verifyLowerCaseCharacters(input)
    private fun passesDigitRule(input: String) = PasswordRulesChecker.verifyStringContainsDigit(input)

    /**
     * Each validator styles its view only if that view was found. It returns true only for
     * InvalidState, so empty input never counts as failing.
     */
    private fun validateLengthRule(input: String): Boolean {
        val state = buildRuleState(input) { passesLengthRule(input) }
        lengthRuleView?.let { applyStateStyle(state, it) }
        return state is PasswordState.InvalidState
    }
    private fun validateSpecialRule(input: String): Boolean {
        val state = buildRuleState(input) { passesSpecialRule(input) }
        specialRuleView?.let { applyStateStyle(state, it) }
        return state is PasswordState.InvalidState
    }
    private fun validateCaseRule(input: String): Boolean {
        val state = buildRuleState(input) { passesCaseRule(input) }
        caseRuleView?.let { applyStateStyle(state, it) }
        return state is PasswordState.InvalidState
    }
    private fun validateCharacterRule(input: String): Boolean {
        val state = buildRuleState(input) { passesCharacterRule(input) }
        characterRuleView?.let { applyStateStyle(state, it) }
        return state is PasswordState.InvalidState
    }
    private fun validateDigitRule(input: String): Boolean {
        val state = buildRuleState(input) { passesDigitRule(input) }
        digitRuleView?.let { applyStateStyle(state, it) }
        return state is PasswordState.InvalidState
    }

    private val toggleAccessibility: String
        get() = resources.getString(if (passwordHidden) R.string.ftv_login_show_password else R.string.ftv_login_hide_password)

    /**
     * With indications enabled, the component's content description is added after a comma, so the
     * rules are read along with the label.
     */
    override val accessibilityContentDescription: String
        get() = if (indicationsEnabled) "${resources.getString(R.string.ftv_login_password_accessibility)} , " + indicationsComponent?.contentDescription else resources.getString(R.string.ftv_login_password_accessibility)

    override val inputTextWatcher: TextWatcher
        get() = object : TextWatcher {
        override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
            // Rule styling runs before the listener is notified.
            setValidity(charSequence.toString())
            listener.invoke()
            if (currentError !== ErrorMessage.NONE) {
                displayErrorWithMessageFrom(errorMessage)
            }
        }
        override fun afterTextChanged(editable: Editable) {}
    }

    /**
     * Returns true only for NONE and any message not listed, which clear the error. Without a
     * verification it changes nothing and returns false.
     */
    override fun displayErrorWithMessageFrom(errorMessage: ErrorMessage): Boolean {
        verification?.let { verifyError ->
            this.currentError = errorMessage
            val validated: Boolean = when(errorMessage) {

                ErrorMessage.EMPTY -> {
                    setError(resources.getString(verifyError.errorMessageEmpty))
                    false
                }

                ErrorMessage.INFORMATION -> {
                    // With indications enabled, the empty-field message replaces the specific one.
                    // The same swap is made for INCORRECT below.
                    val textError: Int? = if (indicationsEnabled) verifyError.errorMessageEmpty else verifyError.errorMessageInformation
                    setError(resolveErrorText(textError))
                    false
                }

                ErrorMessage.INCORRECT -> {
                    val textError: Int? = if (indicationsEnabled) verifyError.errorMessageEmpty else verifyError.errorMessageIncorrect
                    setError(resolveErrorText(textError))
                    false
                }

                ErrorMessage.ERROR_WEB -> {
                    setError(resolveErrorText(verifyError.errorMessageWeb))
                    false
                }

                else -> {
                    this.setError(null)
                    true
                }
            }
            // The error line is enabled only when non-blank text was set above.
            setErrorEnabled(!error.isNullOrBlank())
            // Runs last, so for INFORMATION, INCORRECT or ERROR_WEB with indications enabled the
            // error text set above is replaced by resolveErrorText(null).
            setIndicationViewMargin(errorMessage)
            return validated
        }
        return false
    }

    private fun setIndicationViewMargin(errorMessage: ErrorMessage) {
        val showErrorIndications = errorMessage != ErrorMessage.EMPTY
                && errorMessage != ErrorMessage.NONE
                && indicationsEnabled

        if (showErrorIndications) {
            setError(resolveErrorText(null))
        }
        // Moves the indications up by the offset while such an error applies and back to 0
        // otherwise.
        indicationsComponent?.translationY = if (showErrorIndications) indicationOffset.toFloat() else 0f
    }

    private fun setIndicatorVisibility(focused: Boolean) {
        // Visible while focused, or while an error other than NONE or EMPTY remains, and never
        // when indications are disabled.
        indicationsComponent?.visibility = if (indicationsEnabled
            && (focused
                    || (errorMessage != ErrorMessage.NONE && errorMessage != ErrorMessage.EMPTY))) View.VISIBLE
        else View.GONE
    }

    /**
     * Gaining focus shows the toggle and marks the password hidden only if the text is masked.
     * Losing focus hides the toggle and clears the flag. transformationMethod is not changed here.
     */
    private fun setToggleIconModeIfItChanges(focused: Boolean) {
        setEndIconVisible(focused)
        passwordHidden = focused && editText?.transformationMethod is PasswordTransformationMethod
        updateToggleIcon()
    }

    override fun setupInputListeners() {
        indicationsEnabled = readIndicationsEnabled(attrs)
        // Starts false even though masking is applied just below; the first focus gain aligns the
        // flag with the masking.
        passwordHidden = false

        explanationView = findViewById(R.id.ftv_login_password_explanation)
        lengthRuleView = findViewById(R.id.ftv_login_password_length_rule)
        characterRuleView = findViewById(R.id.ftv_login_password_character_rule)
        digitRuleView = findViewById(R.id.ftv_login_password_digit_rule)
        specialRuleView = findViewById(R.id.ftv_login_password_special_rule)
        caseRuleView = findViewById(R.id.ftv_login_password_case_rule)
        indicationsComponent = findViewById(R.id.ftv_login_password_indications)

        // Masking is set before the parent setup and the toggle listener, so the field starts
        // hidden.
        editText?.transformationMethod = PasswordTransformationMethod()

        super.setupInputListeners()

        // The lambda passes this input itself, so the handler flips this instance's flag and
        // masking.
        setEndIconOnClickListener { onToggleClicked(this, it) }

        updateToggleDescription()

        // The indications start hidden until focus or an error shows them.
        setIndicatorVisibility(false)
    }

    override fun onFocusStateChanged(hasFocus: Boolean) {
        val editTextEmpty = text.isEmpty();
        // Error handling runs first, and then the toggle and indications are updated from the new
        // focus state.
        updateErrorState(
            hasFocus, error?.toString(), editTextEmpty, errorMessage,
            listener, ::displayErrorWithMessageFrom
        )
        setToggleIconModeIfItChanges(hasFocus);
        setIndicatorVisibility(hasFocus);
    }

    override val idLayout: Int
        get() = R.layout.ftv_login_component_password_input
}
