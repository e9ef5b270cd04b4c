/*
 * Declares the navigation contract for the TV login screens: one method per destination, a shared
 * flow of navigator items, a lookup of back-stack entry ids by name, and the keys used for
 * fragment tags and arguments.
 */
package fr.telrobex.login.tv.navigation

import fr.telrobex.login.core.navigation.NavigatorItem
import fr.telrobex.login.tv.view.navigation.LoginTvNavigationScreen
import kotlinx.coroutines.flow.SharedFlow

interface LoginNavigation {

    /**
     * Returns the id of a back-stack entry found by its name, which can be passed to popBackStack
     * to return to that entry.
     */
    fun getBackStackEntryCountIdForFragment(fragmentName: String): Int

    val item: SharedFlow<NavigatorItem>

    fun goTo(screen: LoginTvNavigationScreen, options: NavigatorItem.Item.Options? = null)

    fun goToConnect(addToBackStack: Boolean)

    fun goToConnectAndPopAll(addToBackStack: Boolean)

    fun goToConnectAndRemoveMailSent()

    fun goToLanding()

    fun goToMailSent(mail: String)

    fun goToResetPassword()

    fun goToSignIn(showManualSignIn: Boolean)

    fun goToSignUp()

    fun goToWall(showManualSignIn: Boolean)

    companion object FragmentTag {
        const val TAG_NAME = "LOGIN_TAG"
        const val EXTRA_MAIL = "extra_mail"
        const val SHOW_MANUAL_SIGN_IN = "showManualSignIn"
    }
}
