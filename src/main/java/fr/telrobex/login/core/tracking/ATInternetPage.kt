/*
 * Lists the tracked screens, each pairing a "::"-separated label with an authentication level that
 * is passed to ATInternetEvent. Fixed screens are singleton objects, while LandingPage is a class
 * built with a label chosen at run time. MyAccountPage is the only screen at level one; every
 * other object and every LandingPage uses level two. The labels sit in a private companion, so
 * they cannot be read outside this class.
 */
package fr.telrobex.login.core.tracking

@Suppress("ClassName")
sealed class ATInternetPage(override val label: String, override val authentication: Int) : ATInternetEvent(label, authentication) {

    object RegisterPage : ATInternetPage(registerPageLabel, levelTwo)
    object ConnectPage : ATInternetPage(connectLabel, levelTwo)
    object WallPageTv : ATInternetPage(wallLabel, levelTwo)

    object RegisterWithExistingEmailPage : ATInternetPage(registerExistingEmailLabel, levelTwo)
    object RegisterSuggestionEmail : ATInternetPage(registerSuggestionEmailLabel, levelTwo)

    object ResetPasswordStepMailPage : ATInternetPage(resetPasswordMailLabel, levelTwo)
    /**
     * Uses the label for entering a new password, which is distinct from
     * ResetPasswordStepMailPage's label.
     */
    object ResetPasswordStePasswordPage : ATInternetPage(resetPasswordPasswordLabel, levelTwo)

    object ResetPasswordStepMailSentPage : ATInternetPage(resetPasswordMailSentLabel, levelTwo)
    object ResetPasswordStepMailOkSentPage : ATInternetPage(resetPasswordMailOkLabel, levelTwo)
    object ResetPasswordStepMailFailedSentPage : ATInternetPage(resetPasswordMailFailedLabel, levelTwo)

    object MyAccountPage : ATInternetPage(myAccountLabel, levelOne)
    object CatchUpFormPage : ATInternetPage(catchUpLabel, levelTwo)

    object SignInTvWithCodePage : ATInternetPage(signInTvWithCodeLabel, levelTwo)
    object SignUpTvWithCodePage : ATInternetPage(signUpTvWithCodeLabel, levelTwo)

    /**
     * Each call builds a new instance with the caller's label, fixed at level two. The label is
     * not checked, so any string, including an empty one, passes through unchanged.
     */
    class LandingPage(label: String) : ATInternetPage(label, levelTwo)

    private companion object {
        const val registerPageLabel = "inscription::inscription"
        const val registerExistingEmailLabel = "inscription::mail_existant"
        const val registerSuggestionEmailLabel = "inscription::suggestion_adresse_mail"

        const val connectLabel = "connexion::manuelle::se_connecter"

        const val myAccountLabel = "mon_espace::mes_informations"

        const val resetPasswordMailLabel = "connexion::manuelle::reinitialisation_mot_de_passe"

        const val resetPasswordPasswordLabel = "connexion::saisie_nouveau_mot_de_passe"
        /**
         * This has the same constant name as in ATInternetEventPage but holds a different string.
         * Each companion is private, so each class resolves the name to its own value.
         */
        const val resetPasswordMailSentLabel = "connexion::saisie_nouveau_mot_de_pass_envoi"
        const val resetPasswordMailOkLabel = "connexion::reinitialisation_mot_de_passe_ok"
        const val resetPasswordMailFailedLabel = "connexion::reinitialisation_mot_de_passe_ko"

        const val catchUpLabel = "connexion::completion_profil"

        const val wallLabel = "connexion_inscription::mur_login"

        const val signInTvWithCodeLabel = "connexion::code::se_connecter"
        const val signUpTvWithCodeLabel = "inscription::code::s_inscrire"

        const val levelOne = 1
        const val levelTwo = 2
    }
}
