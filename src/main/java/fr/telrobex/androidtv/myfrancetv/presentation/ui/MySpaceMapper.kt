package fr.telrobex.androidtv.myfrancetv.presentation.ui

import fr.telrobex.androidtv.common.presentation.base.TvUiState

class MySpaceMapper(private val mySpaceActionBuilder: MySpaceActionBuilder) {

    /**
     * Signed-out state offers login and sign-up, and settings are flagged as disconnected.
     */
    fun mapOffline(mySpaceEventHAndler: (MySpaceEvents)-> Unit) =
        MySpaceUiState.Offline(
            loginAction = mySpaceActionBuilder.createLoginActions(mySpaceEventHAndler),
            accountAction = mySpaceActionBuilder.createAccountAction(mySpaceEventHAndler),
            manageAccountAction = mySpaceActionBuilder.createManageAccountAction(false, mySpaceEventHAndler),
            debugAction = mySpaceActionBuilder.createDebugAction(mySpaceEventHAndler)
        )

    /**
     * Signed-in state keeps tvUiState and offers logout, and settings are flagged as connected.
     */
    fun mapOnline(tvUiState: TvUiState, mySpaceEventHAndler: (MySpaceEvents)-> Unit) =
        MySpaceUiState.Online(
            tvUiState = tvUiState,
            logoutAction = mySpaceActionBuilder.createLogoutAction(mySpaceEventHAndler),
            manageAccountAction = mySpaceActionBuilder.createManageAccountAction(true, mySpaceEventHAndler),
            debugAction = mySpaceActionBuilder.createDebugAction(mySpaceEventHAndler)
        )


}
