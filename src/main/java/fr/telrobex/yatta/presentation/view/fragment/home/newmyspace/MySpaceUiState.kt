/*
 * The two login states that MySpaceScreen switches between.
 */
package fr.telrobex.yatta.presentation.view.fragment.home.newmyspace

sealed class MySpaceUiState {
    data object LoggedOut : MySpaceUiState()
    data object LoggedIn : MySpaceUiState()
}
