/*
 * Models the outcome of a registration attempt as a closed set of states: an in-progress marker, a
 * success that carries a Token, and several error variants. Each error variant fills in, by
 * default, a string resource id for its message and a label for the page, through the two
 * interfaces it implements. Callers can therefore create any error with no arguments and read its
 * message or label through those interfaces.
 */
package fr.telrobex.login.core.data.model.displayable

import fr.telrobex.login.core.data.model.displayable.dummy.DisplayableWithErrorMessage
import fr.telrobex.login.core.data.model.displayable.dummy.TrackingPage
import fr.telrobex.login.core.domain.Token
import fr.telrobex.login.core.R

/**
 * Because the class is sealed, a `when` over its subclasses in this module can be exhaustive
 * without an else branch.
 */
sealed class RegisterDisplayable {
    /**
     * A single shared instance, so it is matched with `is` or `==`, and no state is attached.
     */
    object Loading : RegisterDisplayable()
    data class Success(val token: Token) : RegisterDisplayable()

    /**
     * The defaults are constructor properties, so two instances are equal only when their message
     * id and label both match.
     */
    data class ErrorMailBlacklisted(
        override val errorMessage: Int = R.string.registerMailBlacklisted,
        override val pageIndicators: String = "mail_jetable",
    ) : RegisterDisplayable(), DisplayableWithErrorMessage, TrackingPage

    /**
     * The extra private property is still part of the generated equals, hashCode and copy.
     */
    data class ErrorEmail(
        override val errorMessage: Int = R.string.emailAlreadyUsed,
        override val pageIndicators: String = "deja_un_compte",
        private val error: String = "compte_existant",
    ) : RegisterDisplayable(), DisplayableWithErrorMessage, TrackingPage

    data class ErrorGeneric(
        override val errorMessage: Int = R.string.genericError,
        override val pageIndicators: String = "erreur_generique",
    ) : RegisterDisplayable(), DisplayableWithErrorMessage, TrackingPage

    data class ErrorPassword(
        override val errorMessage: Int = R.string.invalidPassword,
        override val pageIndicators: String = "mot_de_passe_invalide",
    ) : RegisterDisplayable(), DisplayableWithErrorMessage, TrackingPage

    data class ErrorUsername(
        override val errorMessage: Int = R.string.usernameTaken,
        override val pageIndicators: String = "pseudo_existant",
    ) : RegisterDisplayable(), DisplayableWithErrorMessage, TrackingPage

    data class ErrorZipcode(
        override val errorMessage: Int = R.string.invalidZipcode,
        override val pageIndicators: String = "code_postal_invalide",
    ) : RegisterDisplayable(), DisplayableWithErrorMessage, TrackingPage
}
