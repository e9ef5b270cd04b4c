/*
 * Maps each login-flow tracking event to the analytics object that represents it, as a page view,
 * a click or a result page. Most events map to a fixed object. The landing page, the blocked page
 * and the landing register and sign-in clicks instead build a label at call time from the private
 * string pieces, and splashValue chooses the splash segment from isMandatoryLogin. The class holds
 * only read-only strings, so one instance can serve any number of calls.
 */
package fr.telrobex.login.core.tracking

class TrackingEventTransformer {
    /**
     * Each fragment already carries its own "::" separator, so labels are built by plain
     * concatenation, and changing a fragment changes every label that uses it.
     */
    private val connexionInscriptionPrefix = "connexion_inscription::"
    private val connexionPrefix = "connexion::"
    private val loginRequiredSuffix = "::login_obligatoire"
    private val splashMandatory = "splashscreen_obligatoire"
    private val splashIncentive = "splashscreen_incitatif"
    private val inscriptionPrefix = "inscription::"
    private val registerSuffix = "::s_inscrire"
    private val signInSuffix = "::se_connecter"

    /**
     * Returns the analytics event for trackingEvent; only the label-building branches read
     * isMandatoryLogin, and every other branch returns the same object whatever it is.
     */
    fun transform(trackingEvent: TrackingEvent, isMandatoryLogin: Boolean): ATInternetEvent {
        // The when has no else branch, so it must cover every TrackingEvent value: adding a value
        // without a branch here stops compilation rather than leaving that event unmapped.
        return when (trackingEvent) {
            // With isMandatoryLogin true this yields
            // "connexion_inscription::splashscreen_obligatoire". With false it yields
            // "connexion_inscription::splashscreen_incitatif".
            TrackingEvent.LANDING_SCREEN -> ATInternetPage.LandingPage(
                "$connexionInscriptionPrefix${splashValue(isMandatoryLogin)}"
            )

            // The landing label with the "::login_obligatoire" suffix.
            TrackingEvent.BLOCKED_SCREEN -> ATInternetPage.LandingPage(
                "$connexionInscriptionPrefix${splashValue(isMandatoryLogin)}$loginRequiredSuffix"
            )

            // The TV landing page uses only the "connexion::" prefix with no splash segment, so
            // its label does not change with isMandatoryLogin.
            TrackingEvent.LANDING_TV_SCREEN -> ATInternetPage.LandingPage(
                connexionPrefix,
            )

            TrackingEvent.REGISTER_SCREEN -> ATInternetPage.RegisterPage
            TrackingEvent.REGISTER_SCREEN_EMAIL_ALREADY_EXISTS -> ATInternetPage.RegisterWithExistingEmailPage
            TrackingEvent.REGISTER_SCREEN_EMAIL_SUGGESTION -> ATInternetPage.RegisterSuggestionEmail
            TrackingEvent.REGISTER_CLICK_SWITCH_TO_LOGIN -> ATInternetClick.RegisterSwitchToConnectClick
            TrackingEvent.SIGN_IN_SCREEN -> ATInternetPage.ConnectPage
            TrackingEvent.MY_ACCOUNT_SCREEN -> ATInternetPage.MyAccountPage
            TrackingEvent.RESET_PASSWORD_TV_STEP_MAIL_SCREEN -> ATInternetPage.ResetPasswordStepMailPage
            TrackingEvent.RESET_PASSWORD_TV_STEP_MAIL_SENT_SCREEN -> ATInternetPage.ResetPasswordStepMailSentPage
            // These two reset-password outcomes map to page objects, not to the
            // ATInternetEventPage objects used for the other outcomes further down.
            TrackingEvent.REINITIALISATION_MOT_DE_PASSE_OK -> ATInternetPage.ResetPasswordStepMailOkSentPage
            TrackingEvent.REINITIALISATION_MOT_DE_PASSE_KO -> ATInternetPage.ResetPasswordStepMailFailedSentPage
            TrackingEvent.RESET_PASSWORD_STEP_PASSWORD_SCREEN -> ATInternetPage.ResetPasswordStePasswordPage
            TrackingEvent.CATCH_UP_SCREEN -> ATInternetPage.CatchUpFormPage

            // Click labels use the "inscription::" prefix rather than the landing page's
            // "connexion_inscription::"; with isMandatoryLogin true this yields
            // "inscription::splashscreen_obligatoire::s_inscrire", and with false it yields
            // "inscription::splashscreen_incitatif::s_inscrire".
            TrackingEvent.LANDING_CLICK_REGISTER -> ATInternetClick.LandingClickOnRegister(
                "$inscriptionPrefix${splashValue(isMandatoryLogin)}$registerSuffix"
            )

            // Built the same way as the register click but ends in "::se_connecter", e.g.
            // "inscription::splashscreen_incitatif::se_connecter" when isMandatoryLogin is false.
            TrackingEvent.LANDING_CLICK_SIGN_IN -> ATInternetClick.LandingClickOnSignIn(
                "$inscriptionPrefix${splashValue(isMandatoryLogin)}$signInSuffix"
            )

            // Unlike the other two landing clicks, the close click carries no label and does not
            // depend on isMandatoryLogin.
            TrackingEvent.LANDING_CLICK_CLOSE -> ATInternetClick.LandingClickOnClose

            TrackingEvent.MY_ACCOUNT_CLICK_PERSONAL_DATA -> ATInternetClick.MyAccountClickOnPersonalData
            TrackingEvent.MY_ACCOUNT_CLICK_HELP -> ATInternetClick.MyAccountClickOnHelp
            TrackingEvent.MY_ACCOUNT_CLICK_SUBSCRIPTION -> ATInternetClick.MyAccountClickOnSubscription
            TrackingEvent.MY_ACCOUNT_CLICK_DISCONNECT -> ATInternetClick.MyAccountClickOnDisconnect
            TrackingEvent.MY_ACCOUNT_CLICK_DISCONNECT_ON_TOOLBAR -> ATInternetClick.MyAccountClickOnDisconnectOnToolbar
            TrackingEvent.MY_ACCOUNT_CLICK_MODIFY -> ATInternetClick.MyAccountClickOnModify

            TrackingEvent.MY_SETTINGS_CLICK_PERSONAL_DATA -> ATInternetClick.MySettingsClickOnPersonalData
            TrackingEvent.MY_SETTINGS_CLICK_HELP -> ATInternetClick.MySettingsClickOnHelp
            TrackingEvent.MY_SETTINGS_CLICK_SUBSCRIPTION -> ATInternetClick.MySettingsClickOnSubscription
            TrackingEvent.MY_SETTINGS_CLICK_DISCONNECT -> ATInternetClick.MySettingsClickOnDisconnect

            TrackingEvent.CATCH_UP_CLICK_ON_VALIDATE -> ATInternetClick.CatchUpClickOnValidate
            TrackingEvent.CATCH_UP_CLICK_ON_CLOSE -> ATInternetClick.CatchUpClickOnClose

            TrackingEvent.REGISTER_CLICK_ON_VALIDATE -> ATInternetClick.RegisterClickOnValidate
            TrackingEvent.SIGN_IN_CLICK_ON_VALIDATE -> ATInternetClick.ConnectClickOnValidate

            TrackingEvent.NON_EXISTENT_ACCOUNT_SIGN_UP -> ATInternetClick.NonExistentAccountSignUp
            TrackingEvent.BAD_ID_FORGOTTEN_PASSWORD -> ATInternetClick.BadIdForgottenPassword

            TrackingEvent.SNACK_BAR_REINITIALISATION_MOT_DE_PASSE_GO_TO_REGISTER_CLICK -> ATInternetClick.SnackBarResetPasswordClickOnGoToRegister
            TrackingEvent.SNACK_BAR_REGISTER_SCREEN_EMAIL_ALREADY_EXISTS -> ATInternetClick.SnackBarSwitchToConnectClick

            TrackingEvent.KEEP_ME_LOGGED_CLICK_YES -> ATInternetClick.KeepMeLoggedClickYes
            TrackingEvent.KEEP_ME_LOGGED_CLICK_NO -> ATInternetClick.KeepMeLoggedClickNo

            // Success and failure outcomes map to ATInternetEventPage objects, while the TV wall
            // and code-login entries below mix page, click and event-page types.
            TrackingEvent.REGISTER_SUCCESS -> ATInternetEventPage.RegisterSuccess
            TrackingEvent.REGISTER_FAILED -> ATInternetEventPage.RegisterFailed
            TrackingEvent.SIGN_IN_SUCCESS -> ATInternetEventPage.SignInSuccess
            TrackingEvent.SIGN_IN_FAILED -> ATInternetEventPage.SignInFailed
            TrackingEvent.MY_ACCOUNT_TV_USER_DISCONNECT -> ATInternetEventPage.UserDisconnectSuccess
            TrackingEvent.MY_ACCOUNT_TV_SCREEN -> ATInternetEventPage.MyAccountTvScreen
            TrackingEvent.LOG_OUT_SUCCESS -> ATInternetEventPage.LogOutSuccess
            TrackingEvent.RESET_PASSWORD_TV_STEP_MAIL_SUCCESS -> ATInternetEventPage.ResetPasswordStepMailSuccess
            TrackingEvent.RESET_PASSWORD_TV_STEP_MAIL_SENT_SUCCESS -> ATInternetEventPage.ResetPasswordStepMailSentSuccess
            TrackingEvent.CATCH_UP_SUCCESS -> ATInternetEventPage.CatchUpSuccess
            TrackingEvent.CATCH_UP_FAILED -> ATInternetEventPage.CatchUpFailed
            TrackingEvent.WALL_PAGE_TV -> ATInternetPage.WallPageTv
            TrackingEvent.WALL_SIGN_IN_TV -> ATInternetClick.SignInTvClickOnWall
            TrackingEvent.WALL_SIGN_UP_TV -> ATInternetClick.SignUpTvClickOnWall
            TrackingEvent.WALL_SIGN_IN_LATER_TV -> ATInternetClick.SignInTvLaterClickOnWall
            TrackingEvent.SIGN_IN_WITH_CODE_PAGE_TV -> ATInternetPage.SignInTvWithCodePage
            TrackingEvent.SIGN_IN_WITH_CODE_SUCCESS_TV -> ATInternetEventPage.SignInTvWithCodeSuccess
            TrackingEvent.SIGN_UP_WITH_CODE_PAGE_TV -> ATInternetPage.SignUpTvWithCodePage
            TrackingEvent.SIGN_UP_WITH_CODE_SUCCESS_TV -> ATInternetEventPage.SignUpTvWithCodeSuccess
        }
    }

    /**
     * The login mode is turned into text only here, so the landing page, blocked page and both
     * landing clicks always agree on the splash segment for a given isMandatoryLogin.
     */
    private fun splashValue(isMandatoryLogin: Boolean): String =
        if (isMandatoryLogin) splashMandatory else splashIncentive
}
