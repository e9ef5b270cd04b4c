/*
 * Base Material text field that checks its trimmed text through a FieldVerification and shows an
 * end icon and error text for the result. The constructor inflates the subclass layout, registers
 * watchers and a focus listener, then reads the showValidIcon attribute. initTextInput must then
 * supply the verification; until it does, errorMessage stays NONE and displayErrorWithMessageFrom
 * returns false. Focus changes recompute the icon, while isValidAfterVerification runs the
 * text-update delegate, sets the icon and shows the error. isSuccess gives a lazy check that
 * leaves the UI untouched.
 */
package fr.telrobex.login.app.design.molecule.input

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.content.ContextCompat
import androidx.core.util.Supplier
import com.google.android.material.textfield.TextInputLayout
import fr.telrobex.login.app.design.R
import fr.telrobex.login.core.utils.validation.ErrorMessage
import fr.telrobex.login.core.utils.validation.ErrorMessage.EMPTY
import fr.telrobex.login.core.utils.validation.ErrorMessage.ERROR_WEB
import fr.telrobex.login.core.utils.validation.ErrorMessage.INCORRECT
import fr.telrobex.login.core.utils.validation.ErrorMessage.INFORMATION
import fr.telrobex.login.core.utils.validation.ErrorMessage.NONE
import fr.telrobex.login.core.utils.validation.FieldVerification

@StabilityInferred(parameters = 0)
abstract class VerifiedTextInput
@JvmOverloads
constructor(
    context: Context,
    val attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : TextInputLayout(context, attrs, defStyle) {
    // Read from the superclass constructor during init, before subclass fields are initialised, so
    // it must not depend on them.
    protected abstract val idLayout: Int
    protected open var verification: FieldVerification? = null
    // Set by initTextInput and run first in isValidAfterVerification.
    protected var listener: () -> Unit = {}

    // listener for inner components specific onFocusChangeListeners
    private var focusListener: (Boolean) -> Unit = {}

    // Last message given to displayErrorWithMessageFrom while a verification was set.
    protected var currentError: ErrorMessage = NONE
    private var showValidIcon = true

    // Example: unfocused, with text, NONE and showValidIcon true gives the green outline; with
    // showValidIcon false it gives null; any other message gives the red outline. Focused or empty
    // always gives null.
    protected open fun resolveEndIcon(
        hasFocus: Boolean,
        isEmpty: Boolean,
        errorMessage: ErrorMessage,
    ): Drawable? =
        if (!hasFocus && !isEmpty) {
            when {
                errorMessage == NONE && showValidIcon -> {
                    ContextCompat.getDrawable(context, R.drawable.ftv_login_green_validation_outline)
                }
                errorMessage != NONE -> {
                    ContextCompat.getDrawable(context, R.drawable.ftv_login_red_error_outline)
                }
                else -> null
            }
        } else {
            null
        }

    private fun readAttributes() {
        context.theme.obtainStyledAttributes(attrs, R.styleable.VerifiedTextInput, 0, 0)
            .apply {
                try {
                    showValidIcon =
                        this.getBoolean(
                            R.styleable.VerifiedTextInput_showValidIcon,
                            showValidIcon,
                        )
                } finally {
                    recycle()
                }
            }
    }

    // Called from the constructor, so overrides also run before subclass fields exist; the watcher
    // defaults to null and is then skipped.
    open fun setupInputListeners() {
        inputTextWatcher?.let {
            editText?.addTextChangedListener(it)
        }
        setTextInputAccessibilityDelegate(CustomTextInputLayoutAccessibilityDelegate(this, accessibilityContentDescription))
    }

    open val inputTextWatcher: TextWatcher?
        get() = null
    open val accessibilityContentDescription: String
        get() = ""
    protected abstract fun onFocusStateChanged(hasFocus: Boolean)

    fun initTextInput(
        verification: FieldVerification,
        textUpdateDelegate: () -> Unit,
        focusListener: (Boolean) -> Unit = ::noOpFocusCallback,
    ) {
        this.verification = verification
        editText?.id = verification.editTextId
        listener = textUpdateDelegate
        this.focusListener = focusListener
        // -1 means no limit; 10, for example, installs a single LengthFilter(10) that replaces the
        // edit text's current filters.
        if (verification.maxLength != -1) {
            editText?.filters = arrayOf(InputFilter.LengthFilter(verification.maxLength))
        }
    }

    fun setText(newText: String) = editText?.setText(newText)

    // Trimmed, so "  ab " reads as "ab" and whitespace-only text counts as empty.
    val text: String
        get() = editText?.text.toString().trim()

    // Re-runs the verification on every read; NONE when no verification is set.
    protected val errorMessage: ErrorMessage
        get() = verification?.isValidField(text) ?: NONE

    // Returns true only for NONE with a verification set. A null message id resolves to a single
    // space, which is blank, so the error row is then disabled while currentError still records
    // the error.
    open fun displayErrorWithMessageFrom(errorMessage: ErrorMessage): Boolean {
        return verification?.let { verification: FieldVerification ->
            currentError = errorMessage

            val isNoError =
                when (errorMessage) {
                    EMPTY -> {
                        setError(resources.getString(verification.errorMessageEmpty))
                        false
                    }
                    INFORMATION -> {
                        setError(resolveErrorText(verification.errorMessageInformation))
                        false
                    }
                    INCORRECT -> {
                        setError(resolveErrorText(verification.errorMessageIncorrect))
                        false
                    }
                    ERROR_WEB -> {
                        setError(resolveErrorText(verification.errorMessageWeb))
                        false
                    }
                    else -> {
                        setError(null)
                        true
                    }
                }
            isErrorEnabled = !error.isNullOrBlank()
            isNoError
        } ?: false
    }

    protected fun resolveErrorText(messageId: Int?): String = messageId?.let { resources.getString(it) } ?: " "

    fun removeFocusListener() {
        editText?.onFocusChangeListener = null
    }

    fun isSuccess() =
        Supplier<Boolean> {
            isErrorAbsent(this)
        }

    // The icon is resolved as if unfocused with text, so it shows even when the field is focused
    // or empty.
    fun isValidAfterVerification(): Boolean {
        listener()
        val errorMessage = errorMessage
        val drawable = resolveEndIcon(false, false, errorMessage)
        setRightDrawable(drawable)
        return if (errorMessage != NONE) {
            displayErrorWithMessageFrom(errorMessage)
            false
        } else {
            true
        }
    }

    protected fun setRightDrawable(drawable: Drawable?) {
        // Posted to the view's message queue, so the drawable is set on the UI thread after
        // pending work; the left, top and bottom slots are cleared.
        post {
            editText?.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null)
        }
    }

    init {
        // Error display is enabled during inflation and setup and switched off at the end;
        // readAttributes runs last, so showValidIcon is still true during setup.
        this.errorIconDrawable = null
        this.isErrorEnabled = true
        LayoutInflater.from(context).inflate(idLayout, this, true)
        setupInputListeners()

        editText?.onFocusChangeListener =
            OnFocusChangeListener { view, hasFocus ->
                onFocusChange(this@VerifiedTextInput, view, hasFocus)
            }
        isErrorEnabled = false
        readAttributes()
    }

    // Uses only its arguments. When focused, the message becomes NONE only if error is null. When
    // unfocused, an empty field becomes NONE and textUpdateDelegate runs. For example, unfocused,
    // empty and INCORRECT passes NONE to displayError.
    fun updateErrorState(
        hasFocus: Boolean,
        error: String?,
        isEmpty: Boolean,
        errorMessage: ErrorMessage,
        textUpdateDelegate: () -> Unit,
        displayError: (ErrorMessage) -> Unit,
    ) {
        var updatedErrorMessage: ErrorMessage = errorMessage
        if (hasFocus) {
            if (error == null) updatedErrorMessage = NONE
        } else {
            if (isEmpty) updatedErrorMessage = NONE
            textUpdateDelegate.invoke()
        }

        displayError.invoke(updatedErrorMessage)
    }

    private companion object {
        private fun noOpFocusCallback(boolean: Boolean) {}

        // A hidden input never reports an error.
        private fun isErrorAbsent(input: VerifiedTextInput): Boolean = input.visibility != View.VISIBLE || input.errorMessage == NONE

        /**
         * Order: the caller's focus callback, then the subclass hook, then the end icon computed
         * from the current text and verification.
         */
        fun onFocusChange(
            input: VerifiedTextInput,
            view: View?,
            hasFocus: Boolean,
        ) {
            input.focusListener(hasFocus)
            input.onFocusStateChanged(hasFocus)
            val drawable = input.resolveEndIcon(hasFocus, input.text.isEmpty(), input.errorMessage)
            input.setRightDrawable(drawable)
        }
    }
}
