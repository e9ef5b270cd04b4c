/*
 * Turns login navigation calls into NavigatorItem.Item values and publishes them on a hot shared
 * flow, which a Compose collector hands to the router. Each goTo variant picks a
 * LoginTvNavigationScreen and, for the Connect variants that pop, pop-back-stack options, then
 * passes them to goTo. goTo emits from its own coroutine, so callers never suspend.
 */
package fr.telrobex.login.tv.view.navigation

import fr.telrobex.login.core.navigation.NavigatorItem
import fr.telrobex.login.tv.navigation.LoginNavigation
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

internal class ComposeLoginNavigation(defaultDispatcher: CoroutineDispatcher) : LoginNavigation {

    override fun getBackStackEntryCountIdForFragment(fragmentName: String): Int {
        return 0
    }

    /**
     * SupervisorJob keeps one failed emission from cancelling the scope, so later goTo calls can
     * still launch their coroutines.
     */
    private val scope: CoroutineScope = CoroutineScope(SupervisorJob() + defaultDispatcher)

    /**
     * With no replay and no buffer, emit waits until every current collector has taken the item,
     * and an item emitted while nothing collects is dropped rather than queued.
     */
    private val mutableItems: MutableSharedFlow<NavigatorItem> = MutableSharedFlow()
    override val item: SharedFlow<NavigatorItem> = mutableItems.asSharedFlow()

    /**
     * Returns at once; the emit, which may suspend while a collector is busy, runs in a coroutine
     * on the default dispatcher.
     */
    override fun goTo(screen: LoginTvNavigationScreen, options: NavigatorItem.Item.Options?) {
        scope.launch {
            mutableItems.emit(NavigatorItem.Item(screen, options))
        }
    }

    override fun goToConnect(addToBackStack: Boolean) {
        goTo(LoginTvNavigationScreen.Connect)
    }

    /**
     * The router is asked to pop the back stack up to and including the Root route before Connect is
     * shown.
     */
    override fun goToConnectAndPopAll(addToBackStack: Boolean) {
        goTo(
            LoginTvNavigationScreen.Connect,
            NavigatorItem.Item.Options(
                popBackStackProperties = NavigatorItem.PopBackStack.Properties(
                    popupTo = LoginTvNavigationScreen.Root.route,
                    popupToInclusive = true
                )
            )
        )
    }

    /**
     * Popping up to and including the existing Connect route, if applied like the Root case above,
     * turns a stack of Root, Connect, MailSent into Root before a fresh Connect is added on top.
     */
    override fun goToConnectAndRemoveMailSent() {
        goTo(
            LoginTvNavigationScreen.Connect,
            NavigatorItem.Item.Options(
                popBackStackProperties = NavigatorItem.PopBackStack.Properties(
                    popupTo = LoginTvNavigationScreen.Connect.route,
                    popupToInclusive = true
                )
            )
        )
    }

    override fun goToLanding() {
        goTo(LoginTvNavigationScreen.Landing)
    }

    override fun goToMailSent(mail: String) {
        goTo(LoginTvNavigationScreen.MailSent(mail))
    }

    override fun goToResetPassword() {
        goTo(LoginTvNavigationScreen.ResetPassword)
    }

    override fun goToSignIn(showManualSignIn: Boolean) {
        goTo(LoginTvNavigationScreen.SignIn(showManualSignIn))
    }

    override fun goToSignUp() {
        goTo(LoginTvNavigationScreen.SignUp)
    }

    override fun goToWall(showManualSignIn: Boolean) {
        goTo(LoginTvNavigationScreen.Wall(showManualSignIn))
    }
}
