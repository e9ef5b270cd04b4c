/*
 * Wraps each My Space navigation event in an Action whose execute callback forwards that event to
 * the caller's handler. Building an action never calls the handler; it runs only when the action
 * executes.
 */
package fr.telrobex.androidtv.myfrancetv.presentation.ui

import fr.telrobex.androidtv.BuildConfig

class MySpaceActionBuilder {

    fun createAccountAction(handler: (it : MySpaceEvents) -> Unit) = fr.telrobex.androidtv.utils.Action(
            execute = { handler(MySpaceEvents.GoToSignUp) }
        )

    fun createLoginActions(handler: (it : MySpaceEvents) -> Unit) = fr.telrobex.androidtv.utils.Action(
            execute = { handler(MySpaceEvents.GoToLogin) }
        )

    fun createLogoutAction(handler: (it : MySpaceEvents) -> Unit) = fr.telrobex.androidtv.utils.Action(
            execute = { handler(MySpaceEvents.GoToLogout) }
        )

    /**
     * isConnected is fixed when the action is built and travels inside GoToSettings, so settings
     * learns the login state from the event.
     */
    fun createManageAccountAction(isConnected: Boolean, handler: (it : MySpaceEvents) -> Unit) = fr.telrobex.androidtv.utils.Action(
            execute = { handler(MySpaceEvents.GoToSettings(isConnected)) }
        )

    fun createDebugAction(handler: (it: MySpaceEvents) -> Unit) : fr.telrobex.androidtv.utils.Action?{

//        Si on est en condition debug alors cela renvoi sur l'écran de debug sinon null
        val debuggingTools = if (BuildConfig.DEBUG) {
            fr.telrobex.androidtv.utils.Action(
                execute = { handler(MySpaceEvents.GoToDebugScreen) }
            )
        } else null
        return debuggingTools
    }
}
