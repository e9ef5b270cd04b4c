/*
 * Models the states of the password reset flow: loading, a server success that may name the next
 * step, or one of several errors. Each error holds a default string resource id and a page label
 * from its two interfaces.
 */
package fr.telrobex.login.core.data.model.displayable

import fr.telrobex.login.core.data.model.displayable.dummy.DisplayableWithErrorMessage
import fr.telrobex.login.core.data.model.displayable.dummy.TrackingPage
import fr.telrobex.login.core.R

sealed class ResetDisplayable {
    object Loading : ResetDisplayable()
    /**
     * The step is nullable, so a success may carry no step and consumers must handle null.
     */
    data class SuccessServer(val step: ResetPasswordStep?) : ResetDisplayable()

    /**
     * Used for server failures, and unlike the more specific errors below it uses the generic page
     * label.
     */
    data class ErrorServer(
        override val errorMessage: Int = R.string.resetServerError,
        override val pageIndicators: String = "erreur_generique",
    ) : ResetDisplayable(), DisplayableWithErrorMessage, TrackingPage

    data class ErrorResetPasswordMailBlacklisted(
        override val errorMessage: Int = R.string.resetMailBlacklisted,
        override val pageIndicators: String = "mail_jetable",
    ) : ResetDisplayable(), DisplayableWithErrorMessage, TrackingPage

    data class ErrorResetPasswordMailNotFound(
        override val errorMessage: Int = R.string.resetMailNotFound,
        override val pageIndicators: String = "compte_inexistant",
    ) : ResetDisplayable(), DisplayableWithErrorMessage, TrackingPage

    data class ErrorResetPasswordTokenExpired(
        override val errorMessage: Int = R.string.resetTokenExpired,
        override val pageIndicators: String = "",
    ) : ResetDisplayable(), DisplayableWithErrorMessage, TrackingPage

    /**
     * Lists the two reset stages that a success can point to.
     */
    enum class ResetPasswordStep {
        MAIL, PASSWORD
    }

    companion object
}
