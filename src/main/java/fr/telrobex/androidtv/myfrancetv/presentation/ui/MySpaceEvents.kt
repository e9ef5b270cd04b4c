/*
 * Closed set of navigation requests that My Space actions send to their handler; a when over it
 * can cover every case.
 */
package fr.telrobex.androidtv.myfrancetv.presentation.ui

sealed class MySpaceEvents {
    data object GoToDebugScreen : MySpaceEvents()
    data object GoToSignUp : MySpaceEvents()
    data object GoToLogin : MySpaceEvents()
    data object GoToLogout : MySpaceEvents()
    data class GoToSettings(val isConnected: Boolean) : MySpaceEvents()
}
