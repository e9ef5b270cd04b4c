/*
 * Lists the login-flow tracking cases, each carrying a fixed name string; LoginSucceed and
 * ProfileCompleted also carry one value.
 */
package fr.telrobex.login.core.utils.tracking

/**
 * Being sealed, a when over these cases can be exhaustive without an else branch.
 */
internal sealed class LoginTracking(val name: String) {
    object SignIn : LoginTracking(name = "sign_on_screen")
    object SignUp : LoginTracking(name = "sign_up_screen")
    object SignInSucceed : LoginTracking(name = "sign_up")
    /**
     * Data-class cases compare by their value, while the object cases are single instances.
     */
    data class LoginSucceed(val keepMeLogged: String) : LoginTracking(name = "login")
    object LoginExt : LoginTracking(name = "login_exit")
    object ReinitializationPassword : LoginTracking(name = "reset_password_screen")
    object ResetPasswordRequest : LoginTracking(name = "reset_password_request_screen")
    object ResetPasswordSent : LoginTracking(name = "reset_password")
    data class ProfileCompleted(val email: String) : LoginTracking(name = "completion_profil")
    object ProfileCompleteSucceed : LoginTracking(name = "completion_profil_ok")
    object LogOut : LoginTracking(name = "logout")
}
