/*
 * Lists every tracked click as a subclass of one sealed type, each fixing a label string and an
 * authentication integer that ATInternetEvent exposes to whatever sends the event. Most clicks are
 * singleton objects whose label comes from a private constant, while the two landing clicks are
 * classes built with a label the caller supplies. Labels are segments joined by "::", and the
 * integer is 1 for account, settings and keep-logged clicks and 2 for the rest.
 */
package fr.telrobex.login.core.tracking

/**
 * The private constructor limits subclasses to those nested here, and the overriding parameters
 * hand the same values on to the base class.
 */
@Suppress("PrivatePropertyName")
sealed class ATInternetClick private constructor(override val label: String, override val authentication: Int) :
    ATInternetEvent(label, authentication) {

    // RegisterSwitchToConnectClick
    object RegisterSwitchToConnectClick : ATInternetClick(REGISTER_EXISTING_EMAIL, 2)

    //LandingClickOnSignIn
    class LandingClickOnSignIn(landingTag: String) : ATInternetClick(landingTag, 2)

    //LandingClickOnRegister
    class LandingClickOnRegister(landingTag: String) : ATInternetClick(landingTag, 2)


    //LandingClickOnClose
    object LandingClickOnClose : ATInternetClick(LANDING_CLOSE, 2)


    //BadIdForgottenPassword
    object BadIdForgottenPassword : ATInternetClick(BAD_ID_FORGOTTEN_PASSWORD, 2)

    //SignInTvClickOnWall
    object SignInTvClickOnWall : ATInternetClick(SIGN_IN_TV, 2)

    //SignInTvLaterClickOnWall
    object SignInTvLaterClickOnWall : ATInternetClick(SIGN_IN_TV_LATER, 2)

    //SignUpTvClickOnWall
    object SignUpTvClickOnWall : ATInternetClick(SIGN_UP_TV, 2)

    //ConnectClickOnValidate
    object ConnectClickOnValidate : ATInternetClick(CONNECT_VALIDATE, 2)

    //RegisterClickOnValidate
    object RegisterClickOnValidate : ATInternetClick(REGISTER_VALIDATE, 2)

    //MyAccountClickOnModify
    object MyAccountClickOnModify : ATInternetClick(MY_ACCOUNT_MODIFY, AUTH_CONNECTED)

    //MyAccountClickOnSubscription
    object MyAccountClickOnSubscription : ATInternetClick(MY_ACCOUNT_SUBSCRIPTION, AUTH_CONNECTED)

    //MyAccountClickOnDisconnectOnToolbar
    object MyAccountClickOnDisconnectOnToolbar : ATInternetClick(MY_ACCOUNT_DISCONNECT_TOOLBAR, AUTH_CONNECTED)

    //MyAccountClickOnHelp
    object MyAccountClickOnHelp : ATInternetClick(MY_ACCOUNT_HELP, AUTH_CONNECTED)

    //MyAccountClickOnDisconnect
    object MyAccountClickOnDisconnect : ATInternetClick(MY_ACCOUNT_DISCONNECT, AUTH_CONNECTED)

    //MyAccountClickOnPersonalData
    object MyAccountClickOnPersonalData : ATInternetClick(MY_ACCOUNT_PERSONAL_DATA, AUTH_CONNECTED)

    //MySettingsClickOnSubscription
    object MySettingsClickOnSubscription : ATInternetClick(MY_SETTINGS_SUBSCRIPTION, AUTH_CONNECTED)

    //MySettingsClickOnHelp
    object MySettingsClickOnHelp : ATInternetClick(MY_SETTINGS_HELP, AUTH_CONNECTED)

    //MySettingsClickOnPersonalData
    object MySettingsClickOnPersonalData : ATInternetClick(MY_SETTINGS_PERSONAL_DATA, AUTH_CONNECTED)

    //MySettingsClickOnDisconnect
    object MySettingsClickOnDisconnect : ATInternetClick(MY_SETTINGS_DISCONNECT, AUTH_CONNECTED)

    //CatchUpClickOnClose
    object CatchUpClickOnClose : ATInternetClick(CATCH_UP_CLOSE, 2)

    //CatchUpClickOnValidate
    object CatchUpClickOnValidate : ATInternetClick(CATCH_UP_VALIDATE, 2)

    //NonExistentAccountSignUp
    object NonExistentAccountSignUp : ATInternetClick(NON_EXISTENT_ACCOUNT_SIGN_UP, 2)

    //SnackBarSwitchToConnectClick
    object SnackBarSwitchToConnectClick : ATInternetClick(SNACKBAR_SWITCH_TO_CONNECT, 2)

    //SnackBarResetPasswordClickOnGoToRegister
    object SnackBarResetPasswordClickOnGoToRegister :
        ATInternetClick(SNACKBAR_RESET_GO_TO_REGISTER, 2)

    //KeepMeLoggedClick
    object KeepMeLoggedClickYes : ATInternetClick(KEEP_LOGGED_YES, AUTH_CONNECTED)

    //KeepMeLoggedClick
    object KeepMeLoggedClickNo : ATInternetClick(KEEP_LOGGED_NO, AUTH_CONNECTED)

    /**
     * Private, so these constants are reachable only inside ATInternetClick and its nested
     * subclasses; outside code reads them through an instance's label.
     */
    private companion object {
        private const val SIGN_UP_TV = "inscription::s_inscrire"
        private const val SIGN_IN_TV = "connexion::se_connecter"
        // Its first segment differs from SIGN_IN_TV, so this wall click is not grouped under
        // connexion.
        private const val SIGN_IN_TV_LATER = "pas_maintenant::fermer"
        private const val BAD_ID_FORGOTTEN_PASSWORD = "mauvais_identifiants::mot_de_passe_oublie"
        // The only integer here; every subclass that does not pass it uses the literal 2 instead.
        private const val AUTH_CONNECTED = 1
        private const val KEEP_LOGGED_YES = "inscription_ok::rester_connecte::oui"
        // SNACKBAR_SWITCH_TO_CONNECT reuses this path with a suffix on its last segment, keeping
        // the two switch-to-connect clicks apart.
        private const val REGISTER_EXISTING_EMAIL = "inscription::email_existant::se_connecter"
        // Differs from KEEP_LOGGED_YES only in the final segment, so both answers share one
        // prefix.
        private const val KEEP_LOGGED_NO = "inscription_ok::rester_connecte::non"
        private const val LANDING_CLOSE = "inscription::splashscreen_incitatif::fermer"
        // Every MY_ACCOUNT label starts with mon_espace, and all but the toolbar one continue with
        // mes_informations.
        private const val MY_ACCOUNT_PERSONAL_DATA =
            "mon_espace::mes_informations::mes_donnees_personnelles"
        private const val MY_ACCOUNT_HELP = "mon_espace::mes_informations::aide_et_contact"
        private const val MY_ACCOUNT_SUBSCRIPTION =
            "mon_espace::mes_informations::gerer_abonnements"
        private const val MY_ACCOUNT_DISCONNECT =
            "mon_espace::mes_informations::deconnexion"
        // The toolbar button uses bouton as its middle segment, which separates it from
        // MY_ACCOUNT_DISCONNECT, which ends the same way.
        private const val MY_ACCOUNT_DISCONNECT_TOOLBAR =
            "mon_espace::bouton::deconnexion"
        private const val MY_ACCOUNT_MODIFY = "mon_espace::mes_informations::modifier"
        // MY_SETTINGS labels repeat the tails of the matching MY_ACCOUNT labels under a mes_videos
        // first segment, so this one differs from MY_ACCOUNT_PERSONAL_DATA only before the first
        // "::".
        private const val MY_SETTINGS_PERSONAL_DATA =
            "mes_videos::mes_informations::mes_donnees_personnelles"
        private const val MY_SETTINGS_HELP = "mes_videos::mes_informations::aide_et_contact"
        private const val MY_SETTINGS_SUBSCRIPTION =
            "mes_videos::mes_informations::gerer_abonnements"
        private const val MY_SETTINGS_DISCONNECT =
            "mes_videos::mes_informations::deconnexion"
        // Both completion labels share connexion::completion_profil and differ only in the last
        // segment.
        private const val CATCH_UP_CLOSE =
            "connexion::completion_profil::quitter"
        private const val CATCH_UP_VALIDATE =
            "connexion::completion_profil::valider"
        // Extends SIGN_IN_TV with a valider segment.
        private const val CONNECT_VALIDATE = "connexion::se_connecter::valider"
        // Unlike this one, SIGN_UP_TV has only two segments, so the two inscription clicks sit at
        // different depths.
        private const val REGISTER_VALIDATE = "inscription::inscription::valider"
        private const val NON_EXISTENT_ACCOUNT_SIGN_UP = "compte_inexistant::inscrivez_vous"
        private const val SNACKBAR_SWITCH_TO_CONNECT =
            "inscription::email_existant::se_connecter_snackbar_erreur"
        private const val SNACKBAR_RESET_GO_TO_REGISTER =
            "compte_inexistant::inscrivez_vous"
    }
}
