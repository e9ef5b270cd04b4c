/*
 * Lists the possible results of sending the form: field errors, loading, success, or a general
 * error.
 */
package fr.telrobex.login.app.view.ui.catchupform

import fr.telrobex.login.app.R
import fr.telrobex.login.core.data.model.displayable.dummy.DisplayableWithErrorMessage
import fr.telrobex.login.core.data.model.displayable.dummy.TrackingPage

sealed class SendFormState {
    object UsernameError : SendFormState()
    object ZipCodeError : SendFormState()
    object Loading : SendFormState()
    object Success : SendFormState()
    /**
     * The error message defaults to the generic API error string, but callers must always supply
     * pageIndicators.
     */
    data class Error(
        override val errorMessage: Int = R.string.api_error_text_generic,
        override val pageIndicators: String
    ) : SendFormState(), DisplayableWithErrorMessage, TrackingPage
}
