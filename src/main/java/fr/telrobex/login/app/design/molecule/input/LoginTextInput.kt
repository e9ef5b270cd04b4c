/*
 * Provides a verified text input whose validity comes from its verification object and whose error
 * display follows typing and focus. Each text change notifies the listener and, while an error is
 * showing, displays it again from the current errorMessage. Focus changes hand the current state
 * to updateErrorState.
 */
package fr.telrobex.login.app.design.molecule.input

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import androidx.compose.runtime.internal.StabilityInferred
import fr.telrobex.login.app.R
import fr.telrobex.login.core.utils.validation.ErrorMessage

@StabilityInferred(parameters = 0)
class LoginTextInput @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : VerifiedTextInput(context, attrs, defStyleAttr) {

    /**
     * False when no verification is set, because a null result never equals NONE.
     */
    val isValid: Boolean
        get() = verification?.isValidField(text) == ErrorMessage.NONE

    override val inputTextWatcher: TextWatcher
        get() = object : TextWatcher {
        override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
            listener.invoke()
            // Refreshed only while an error is already showing, so typing into a field without an
            // error does not raise one here.
            if (currentError !== ErrorMessage.NONE) {
                displayErrorWithMessageFrom(errorMessage)
            }
        }

        override fun afterTextChanged(editable: Editable?) {}
    }

    override fun onFocusStateChanged(hasFocus: Boolean) {
        val editTextEmpty: Boolean = text.isEmpty()

        // Passes the current error text, emptiness, message and listener, along with this class's
        // error display as the callback.
        updateErrorState(
            hasFocus, error?.toString(), editTextEmpty,
            errorMessage, listener, ::displayErrorWithMessageFrom
        )
    }

    override val idLayout: Int
        get() = R.layout.ftv_login_component_text_input

}
