/*
 * Models the catch-up screen as loading, a loaded form with per-field visibility flags and an
 * optional user for prefill, or an error carrying a string resource and tracking page indicators.
 */
package fr.telrobex.login.app.view.ui.catchupform

import androidx.annotation.StringRes
import fr.telrobex.login.app.R
import fr.telrobex.login.app.view.DisplayableUser
import fr.telrobex.login.core.data.model.displayable.dummy.DisplayableWithErrorMessage
import fr.telrobex.login.core.data.model.displayable.dummy.TrackingPage

sealed class CatchUpState {
    object Loading : CatchUpState()
    data class Success(
        val isGenderVisible: Boolean,
        val isZipCodeVisible: Boolean,
        val isBirthDateVisible: Boolean,
        val displayableUser: DisplayableUser?
    ) : CatchUpState()

    /**
     * Without an explicit message, an error shows the generic API error text.
     */
    data class Error(
        @StringRes override val errorMessage: Int = R.string.api_error_text_generic,
        override val pageIndicators: String
    ) : CatchUpState(),
        DisplayableWithErrorMessage,
        TrackingPage
}
