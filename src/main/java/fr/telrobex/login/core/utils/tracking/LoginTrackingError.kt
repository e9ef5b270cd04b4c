/*
 * Defines a closed set of login tracking errors, each pairing a fixed event name with
 * caller-supplied detail text; being sealed, a when over it can be exhaustive.
 */
package fr.telrobex.login.core.utils.tracking

sealed class LoginTrackingError(val name: String) {
    /**
     * Free-text detail supplied by each subclass's constructor, while name stays fixed per
     * subclass.
     */
    abstract val moreInfo: String

    data class ConnexionError(override val moreInfo: String) : LoginTrackingError("connexion_ko")

    data class SignInError(override val moreInfo: String) : LoginTrackingError("inscription_ko")

    data class ResetPasswordAskingError(override val moreInfo: String) : LoginTrackingError("reinitialisation_mot_de_passe_ko")

    data class ProfileCompletedError(override val moreInfo: String) : LoginTrackingError("completion_profil_ko")

    /**
     * This and the next four subclasses share one name, so only the subclass type tells them
     * apart.
     */
    data class RenewToken(override val moreInfo: String) : LoginTrackingError("jwt_decode_ko")

    data class GetUserInfo(override val moreInfo: String) : LoginTrackingError("jwt_decode_ko")

    data class JwtError(override val moreInfo: String) : LoginTrackingError("jwt_decode_ko")

    data class RememberMe(override val moreInfo: String) : LoginTrackingError("jwt_decode_ko")

    data class Update(override val moreInfo: String) : LoginTrackingError("jwt_decode_ko")
}
