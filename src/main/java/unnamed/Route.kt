/*
 * Lists the navigation destinations for the login, sign-up, password-reset and profile-completion
 * flows, each with a fixed route name.
 */
package unnamed

sealed class Route(private val name: String) {

    object CompletionProfileOk : Route("completion_profil_ok")
    /**
     * ProfileCompleted and LoginSucceed carry a value, but their route name stays fixed and does
     * not include it.
     */
    data class ProfileCompleted(val email: String) : Route("completion_profil")
    object ResetPassword : Route("reset_password")
    object ResetPasswordRequestScreen : Route("reset_password_request_screen")
    object ResetPasswordScreen : Route("reset_password_screen")
    data class LoginSucceed(val keepMeLogged: String) : Route("login")
    object SignOnScreen : Route("sign_on_screen")
    object SignUp : Route("sign_up")
    object SignUpScreen : Route("sign_up_screen")
}
