/*
 * Closed set of two singleton login states, LoggedIn and LoggedOut.
 */
package unnamed

sealed class LoginState {

    data object LoggedIn : LoginState()

    data object LoggedOut : LoginState()
}
