/*
 * Defines a fixed set of outcome events for register, sign-in, profile completion, password reset,
 * TV code and sign-out. Each event is a singleton object that pairs a "::"-separated label with an
 * authentication level of 1 or 2 and passes both to ATInternetEvent. The private constructor and
 * private companion keep the set closed, so code outside this class cannot add an event or read
 * its labels.
 */
package fr.telrobex.login.core.tracking

/**
 * Because the constructor is private, the objects nested below are the only subclasses.
 * IndicatorBuilder matches RegisterSuccess and SignInSuccess by type.
 */
@Suppress("ClassName")
sealed class ATInternetEventPage private constructor(override val label: String, override val authentication: Int) : ATInternetEvent(label, authentication) {

    object RegisterSuccess : ATInternetEventPage(registerSuccessLabel, levelOne)
    object RegisterFailed : ATInternetEventPage(registerFailedLabel, levelTwo)

    object SignInSuccess : ATInternetEventPage(signInSuccessLabel, levelOne)
    object SignInFailed : ATInternetEventPage(signInFailedLabel, levelTwo)

    /**
     * Both profile-completion outcomes use level two, unlike sign-in, where only the failure gets
     * level two.
     */
    object CatchUpSuccess : ATInternetEventPage(catchUpSuccessLabel, levelTwo)
    object CatchUpFailed : ATInternetEventPage(catchUpFailedLabel, levelTwo)

    object ResetPasswordStepMailSuccess : ATInternetEventPage(resetPasswordStepMailSuccessLabel, levelTwo)
    object ResetPasswordStepMailSentSuccess : ATInternetEventPage(resetPasswordMailSentLabel, levelTwo)

    object SignInTvWithCodeSuccess : ATInternetEventPage(signInTvWithCodeLabel, levelOne)
    object SignUpTvWithCodeSuccess : ATInternetEventPage(signUpTvWithCodeLabel, levelOne)

    object MyAccountTvScreen : ATInternetEventPage(myAccountTvLabel, levelOne)
    /**
     * Sends the same label string as LogOutSuccess, so the two events differ only in
     * authentication (1 here, 2 there).
     */
    object UserDisconnectSuccess : ATInternetEventPage(userDisconnectLabel, levelOne)
    object LogOutSuccess : ATInternetEventPage(logOutLabel, levelTwo)

    private companion object {
        const val signInSuccessLabel = "connexion::manuelle::connexion_ok"
        const val signInFailedLabel = "connexion::manuelle::connexion_ko"

        const val logOutLabel = "connexion::deconnexion"

        const val registerSuccessLabel = "inscription::inscription_ok"
        const val registerFailedLabel = "inscription::inscription_ko"

        const val resetPasswordStepMailSuccessLabel = "connexion::manuelle::reinitialisation_mot_de_passe_ok"
        const val resetPasswordMailSentLabel = "connexion::manuelle::reinitialisation_mot_de_passe_envoi"

        const val userDisconnectLabel = "connexion::deconnexion"

        const val myAccountTvLabel = "mon_espace::profil"

        const val catchUpSuccessLabel = "connexion::completion_profil_ok"
        const val catchUpFailedLabel = "connexion::completion_profil_ko"

        const val signInTvWithCodeLabel = "connexion::code::connexion_ok"
        const val signUpTvWithCodeLabel = "inscription::code::inscription_ok"

        /**
         * Level one goes to the register, sign-in, TV-code, account-screen and disconnect
         * successes. Every other event uses level two.
         */
        const val levelOne = 1
        const val levelTwo = 2
    }
}
