/*
 * Models the two My Space cases, signed out and signed in, and the button actions each case wires
 * up.
 */
package fr.telrobex.androidtv.myfrancetv.presentation.ui

import fr.telrobex.androidtv.common.presentation.base.TvUiState
import fr.telrobex.androidtv.utils.Action

sealed interface MySpaceUiState {
    /**
     * Only the debug action is nullable.
     */
    data class Offline(
        val loginButtonAction: Action,
        val manageAccountButtonAction: Action,
        val createAccountButtonAction: Action,
        val debugButtonAction: Action?,
    ) : MySpaceUiState

    /**
     * Online also carries a TvUiState besides its buttons.
     */
    data class Online(
        val uiState: TvUiState,
        val logoutButtonAction: Action,
        val manageAccountButtonAction: Action,
        val debugButtonAction: Action?,
    ) : MySpaceUiState
}
