/*
 * Builds the My Space UI state for a signed-out or signed-in user, taking each button action from
 * the shared MySpaceActionBuilder and wiring it to one event handler. Offline offers login,
 * sign-up, settings and debug, while Online wraps a given TvUiState with logout, settings and
 * debug.
 */
package fr.telrobex.androidtv.myfrancetv.presentation.ui

import fr.telrobex.androidtv.common.presentation.base.TvUiState

class MySpaceMapper(private val mySpaceActionBuilder: MySpaceActionBuilder) {

    fun mapOffline(mySpaceEventHAndler: (MySpaceEvents)-> Unit) =
        MySpaceUiState.Offline(
            loginButtonAction = mySpaceActionBuilder.createLoginActions(mySpaceEventHAndler),
            createAccountButtonAction = mySpaceActionBuilder.createAccountAction(mySpaceEventHAndler),
            manageAccountButtonAction = mySpaceActionBuilder.createManageAccountAction(false, mySpaceEventHAndler),
            debugButtonAction = mySpaceActionBuilder.createDebugAction(mySpaceEventHAndler)
        )

    fun mapOnline(tvUiState: TvUiState, mySpaceEventHAndler: (MySpaceEvents)-> Unit) =
        MySpaceUiState.Online(
            uiState = tvUiState,
            logoutButtonAction = mySpaceActionBuilder.createLogoutAction(mySpaceEventHAndler),
            manageAccountButtonAction = mySpaceActionBuilder.createManageAccountAction(true, mySpaceEventHAndler),
            debugButtonAction = mySpaceActionBuilder.createDebugAction(mySpaceEventHAndler)
        )


}
