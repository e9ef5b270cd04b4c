/*
 * Closed set of page identifiers, each a singleton object; since the class is sealed, a when
 * expression over it can be exhaustive without an else branch.
 */
package fr.telrobex.login.core.data.model

sealed class PianoLoginTemplatePage {
    object SignInChoice : PianoLoginTemplatePage()
    object SignInOk : PianoLoginTemplatePage()
    object SignIn : PianoLoginTemplatePage()
    object SignInKo : PianoLoginTemplatePage()
    object SignUp : PianoLoginTemplatePage()
    object MyAccount : PianoLoginTemplatePage()
    object FinalizeProfile : PianoLoginTemplatePage()
    object ForgottenPassword : PianoLoginTemplatePage()
    object ResetPassword : PianoLoginTemplatePage()
    object Blocked : PianoLoginTemplatePage()

}
