/*
 * States a login screen can show: empty, loading, retry, done, or an error. The error carries an
 * integer message that defaults to PasswordStrings.Default, plus page indicators used for
 * tracking.
 */
package unnamed

import fr.telrobex.login.core.data.model.displayable.dummy.DisplayableWithErrorMessage
import fr.telrobex.login.core.data.model.displayable.dummy.TrackingPage

sealed class LoginDisplayable {
    object Empty : LoginDisplayable()

    object Loading : LoginDisplayable()

    object Retry : LoginDisplayable()

    data class Error(
        override val errorMessage: Int = PasswordStrings.Default,
        override val pageIndicators: String,
    ) : LoginDisplayable(), DisplayableWithErrorMessage, TrackingPage

    object Done : LoginDisplayable()
}
