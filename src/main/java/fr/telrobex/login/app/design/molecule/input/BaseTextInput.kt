/*
 * A TextInputLayout base that inflates a subclass-supplied layout into itself and attaches the
 * text watcher, accessibility delegate and focus listener. It also reads whether a green
 * validation icon may be shown. After construction, initTextInput attaches an InputVerification
 * plus text and focus callbacks. Until then getErrorMessage reports NONE and applyError returns
 * false. validate() runs the text delegate, checks the trimmed text, sets the trailing icon and
 * shows the matching message. Focus changes go to the focus callback first, then to the subclass's
 * updateFocusState, and then refresh the icon.
 */
package fr.telrobex.login.app.design.molecule.input

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.core.content.ContextCompat
import androidx.core.util.Supplier

import com.google.android.material.textfield.TextInputLayout

import unnamed.InputAccessibilityDelegate
import unnamed.InputError
import unnamed.InputVerification
import unnamed.ResourceDrawables
import unnamed.ResourceStyleables

abstract class BaseTextInput : TextInputLayout {
    val attrs: AttributeSet?
    protected var listener: () -> Unit = ::ignoreTextUpdate
    private var focusListener: (Boolean) -> Unit = ::ignoreFocus
    /**
     * Stays null until initTextInput is called.
     */
    protected open var verification: InputVerification? = null
    /**
     * Records the last error passed to applyError, whichever branch it took.
     */
    protected var currentError = InputError.NONE
    private var enableValidationIcon = true

    constructor(context: Context, attributeSets: AttributeSet?) : this(context, attributeSets, 0)

    constructor(context: Context, attributeSets: AttributeSet?, defaultStyle: Int) : super(
        context,
        attributeSets,
        defaultStyle
    ) {
        attrs = attributeSets
        // attrs must be assigned before init(), because readStyleAttributes reads it.
        init()
    }

    private fun init() {
        // Error display is switched on while the layout is inflated and listeners are attached,
        // then switched off before attributes are read; applyError turns it back on only when an
        // error text is present.
        errorIconDrawable = null
        isErrorEnabled = true
        LayoutInflater.from(context).inflate(idLayout, this, true)
        setupInputListeners()
        editText?.let {
            it.setOnFocusChangeListener { _, hasFocus ->
                onFocusChanged(hasFocus)
            }
        }
        isErrorEnabled = false
        readStyleAttributes()
    }

    /**
     * This is read during base construction, so an override must not depend on subclass fields
     * that are initialized later.
     */
    protected abstract val idLayout: Int

    open val accessibilityContentDescription: String
        get() = ""

    /**
     * Watcher ajouté au champ de saisie, s'il y en a un
     */
    open val inputTextWatcher: TextWatcher?
        get() = null

    /**
     * A null id becomes a single space, which is blank; applyError then leaves isErrorEnabled
     * false even though setError was called.
     */
    protected fun resolveMessage(errorMessageId: Int?) =
        errorMessageId?.let { resources.getString(it) } ?: " "

    /**
     * Called from init, so accessibilityContentDescription and inputTextWatcher are read before
     * subclass properties are initialized.
     */
    open fun setupInputListeners() {
        inputTextWatcher?.let { editText?.addTextChangedListener(it) }
        setTextInputAccessibilityDelegate(InputAccessibilityDelegate(this, accessibilityContentDescription))
    }

    fun clearOnFocusChangeListener() {
        editText?.onFocusChangeListener = null
    }

    /**
     * With no verification set, every text counts as valid.
     */
    protected fun getErrorMessage(): InputError = verification?.check(text) ?: InputError.NONE

    /**
     * Trimmed, so "  ab " is checked as "ab", and whitespace-only text counts as empty.
     */
    val text: String
        get() = editText?.text.toString().trim()

    fun updateText(newText: String) = editText?.setText(newText)

    /**
     * Returns true only for NONE with a verification present. For example, ERROR_WEB whose message
     * id is null sets " ", returns false and leaves error display disabled. With no verification
     * it returns false and changes nothing.
     */
    open fun applyError(errorMessage: InputError): Boolean {
        return verification
            ?.let { verify ->
                currentError = errorMessage
                when (errorMessage) {
                    InputError.EMPTY -> {
                        setError(resources.getString(verify.emptyMessageId()))
                        false
                    }
                    InputError.ERROR_WEB -> {
                        setError(resolveMessage(verify.webErrorMessageId()))
                        false
                    }
                    InputError.INCORRECT -> {
                        setError(resolveMessage(verify.incorrectMessageId()))
                        false
                    }
                    InputError.INFORMATION -> {
                        setError(resolveMessage(verify.informationMessageId()))
                        false
                    }
                    InputError.NONE -> {
                        setError(null)
                        true
                    }
                }
            }?.also { isErrorEnabled = !error.isNullOrBlank() }
            ?: false
    }

    fun initTextInput(
        verification: InputVerification,
        textUpdateDelegate: () -> Unit,
        focusListener: (Boolean) -> Unit = ::ignoreFocusDefault
    ) {
        this.verification = verification
        listener = textUpdateDelegate
        this.focusListener = focusListener
        editText?.id = verification.inputId()
        // A maxLength of -1 means no limit; otherwise the new filter array replaces any existing
        // filters on the field.
        if (verification.maxLength() != -1) {
            val filters = arrayOf<InputFilter>(
                InputFilter.LengthFilter(verification.maxLength())
            )
            editText?.filters = filters
        }
    }

    /**
     * A hidden input always counts as valid; otherwise the verification is re-run rather than
     * reading the error currently shown.
     */
    fun getValidityChecker(): Supplier<Boolean> = Supplier { hasNoVisibleError(this) }

    /**
     * Validates the input and returns true in case of success.
     */
    fun validate(): Boolean {
        listener()
        val errorMessage: InputError = getErrorMessage()
        // The icon is computed as if unfocused and non-empty, so it is red for any error and green
        // for NONE when validation icons are enabled.
        setRightDrawable(getRightDrawable(false, false, errorMessage))
        return if (errorMessage != InputError.NONE) {
            applyError(errorMessage)
            false
        } else {
            true
        }
    }

    protected abstract fun updateFocusState(hasFocus: Boolean)

    /**
     * Example: a focused or empty field gives null. An unfocused field with NONE gives green if
     * enabled and null if not, and any other error gives red.
     */
    protected open fun getRightDrawable(
        hasFocus: Boolean,
        isEmpty: Boolean,
        errorMessage: InputError
    ): Drawable? {
        return if (hasFocus || isEmpty) {
            null
        } else if (errorMessage == InputError.NONE && enableValidationIcon) {
            ContextCompat.getDrawable(context, ResourceDrawables.ftv_login_green_validation_outline)
        } else if (errorMessage != InputError.NONE) {
            ContextCompat.getDrawable(context, ResourceDrawables.ftv_login_red_error_outline)
        } else {
            null
        }
    }

    protected fun setRightDrawable(drawable: Drawable?) {
        // Posting defers the change to the view's message queue, so posted drawables are applied
        // in call order and the last one wins.
        post {
            editText?.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null)
        }
    }

    fun onFocusChanged(hasFocus: Boolean) {
        focusListener(hasFocus)
        updateFocusState(hasFocus)
        // Emptiness uses the trimmed text, so a field holding only spaces shows no icon.
        setRightDrawable(getRightDrawable(hasFocus, text.isEmpty(), getErrorMessage()))
    }

    /**
     * Example: when focused with a null error string, INCORRECT is shown as NONE. When unfocused,
     * an empty field is forced to NONE and textUpdateDelegate runs before display. The delegate
     * only runs when unfocused.
     */
    fun updateError(
        hasFocus: Boolean,
        error: String?,
        isEmpty: Boolean,
        _errorMessage: InputError,
        textUpdateDelegate: () -> Unit,
        displayError: (InputError) -> Unit
    ) {
        var errorMessage = _errorMessage
        if (hasFocus) {
            if (error == null) {
                errorMessage = InputError.NONE
            }
        } else {
            if (isEmpty) {
                errorMessage = InputError.NONE
            }
            textUpdateDelegate()
        }
        displayError(errorMessage)
    }

    private fun ignoreTextUpdate() {
        // No default action
    }

    /**
     * This no-op is the default focus callback for initTextInput, while ignoreFocus is the initial
     * value before that call.
     */
    private fun ignoreFocusDefault(hasFocus: Boolean) {
        // No default action
    }

    private fun ignoreFocus(hasFocus: Boolean) {
        // No default action
    }

    private fun hasNoVisibleError(input: BaseTextInput): Boolean {
        return input.visibility != VISIBLE || input.getErrorMessage() == InputError.NONE
    }

    private fun readStyleAttributes() {
        val typedArray = context.theme
            .obtainStyledAttributes(
                attrs,
                ResourceStyleables.BaseFieldStyle,
                0,
                0
            )
        try {
            // Keeps the current true default when the attribute is absent.
            enableValidationIcon = typedArray.getBoolean(
                ResourceStyleables.BaseFieldStyle_enableValidationIcon,
                enableValidationIcon
            )
        } finally {
            typedArray.recycle()
        }
    }

    private companion object
}
