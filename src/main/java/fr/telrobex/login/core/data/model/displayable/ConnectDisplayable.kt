/*
 * Models each outcome of a connect attempt as a closed set of cases that callers can match
 * exhaustively with a when. Error cases implement DisplayableWithErrorMessage and TrackingPage.
 * Each defaults errorMessage to a string resource id and pageIndicators to a tracking label, so a
 * screen can show the text and report the page from any such case alike. Success and
 * missing-fields cases carry a Token instead, and Loading holds no data.
 */
package fr.telrobex.login.core.data.model.displayable

import fr.telrobex.login.core.data.model.displayable.dummy.DisplayableWithErrorMessage
import fr.telrobex.login.core.data.model.displayable.dummy.TrackingPage
import fr.telrobex.login.core.domain.Token
import fr.telrobex.login.core.R

sealed class ConnectDisplayable {

    /**
     * Four password-failure cases share this same pageIndicators value, so tracking cannot tell
     * them apart; only errorMessage differs between them.
     */
    data class ErrorServerMailPassword(
        override val errorMessage: Int = R.string.errorMailPassword,
        override val pageIndicators: String = "e_mail_ou_mot_de_passe_incorrect"
    ) : ConnectDisplayable(), DisplayableWithErrorMessage, TrackingPage

    data class ErrorServerMailPasswordAttemptsThirdTry(
        override val errorMessage: Int = R.string.errorMailPasswordAttemptsThirdTry,
        override val pageIndicators: String = "e_mail_ou_mot_de_passe_incorrect"
    ) : ConnectDisplayable(), DisplayableWithErrorMessage, TrackingPage

    data class ErrorServerMailBlacklisted(
        override val errorMessage: Int = R.string.errorMailBlacklisted,
        override val pageIndicators: String = "mail_jetable"
    ) : ConnectDisplayable(), DisplayableWithErrorMessage, TrackingPage

    data class ErrorServerMailPasswordAttemptsFourTry(
        override val errorMessage: Int = R.string.errorMailPasswordAttemptsFourTry,
        override val pageIndicators: String = "e_mail_ou_mot_de_passe_incorrect"
    ) : ConnectDisplayable(), DisplayableWithErrorMessage, TrackingPage

    /**
     * pianoTag belongs to neither interface, so code must match this case to read it; its default
     * equals the pageIndicators of MailRecreateProposition.
     */
    data class ErrorServerMailPasswordAttemptsTooMuchFailed(
        override val errorMessage: Int = R.string.errorMailPasswordAttemptsTooMuchFailed,
        override val pageIndicators: String = "e_mail_ou_mot_de_passe_incorrect",
        val pianoTag: String = "compte_bloque",
    ) : ConnectDisplayable(), DisplayableWithErrorMessage, TrackingPage

    data class SuccessServer(val access_token: Token) : ConnectDisplayable()

    /**
     * Carries a Token like SuccessServer, but under the name token, so the two cases must be
     * matched separately to read it.
     */
    data class MissingFields(val token: Token) : ConnectDisplayable()

    data class ErrorServerAgeTooYoung(
        override val errorMessage: Int = R.string.errorAgeTooYoung,
        override val pageIndicators: String = "moins_de_seize",
    ) : ConnectDisplayable(), DisplayableWithErrorMessage, TrackingPage

    data class MailRecreateProposition(
        override val errorMessage: Int = R.string.mailRecreateProposition,
        override val pageIndicators: String = "compte_bloque",
    ) : ConnectDisplayable(), DisplayableWithErrorMessage, TrackingPage

    data class ErrorServerGeneric(
        override val errorMessage: Int = R.string.errorGeneric,
        override val pageIndicators: String = "erreur_generique",
    ) : ConnectDisplayable(), DisplayableWithErrorMessage, TrackingPage

    /**
     * As a data object there is a single instance, and equality and toString need no fields.
     */
    data object Loading : ConnectDisplayable()
}
