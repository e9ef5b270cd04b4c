/*
 * Describes navigation requests as plain values: moving to a screen, going up, opening a URL in a
 * trusted web activity or an external browser, or popping the back stack. Item and ItemSafeType
 * carry optional Options, whose pop settings reuse the PopBackStack.Properties type.
 */
package fr.telrobex.yatta.commonfeatures.router.presentation.ui

import android.net.Uri
import androidx.browser.trusted.TrustedWebActivityIntentBuilder

sealed interface NavigatorItem {
    data class Item(
        val screen: NavigationScreen,
        val options: Options? = null
    ) : NavigatorItem

    data class ItemSafeType(
        val screen: BaseNavigationScreen,
        val options: Options? = null
    ) : NavigatorItem

    data object NavigateUp : NavigatorItem

    data class InAppBrowser(val intentBuilder: TrustedWebActivityIntentBuilder) : NavigatorItem
    data class ExternalBrowser(val url: Uri) : NavigatorItem

    data class PopBackStack(
        val properties: Properties? = null
    ) : NavigatorItem {
        data class Properties(
            val popupTo: PopUpTo,
            val popupToInclusive: Boolean = false,
            val popupToSaveState: Boolean = false,
        ) {
            /**
             * The pop target takes one of three forms: the start of the graph, a screen object, or
             * a raw route string.
             */
            sealed class PopUpTo {
                data object StartGraph : PopUpTo()
                data class Screen(val screen: BaseNavigationScreen) : PopUpTo()
                data class Route(val route: String) : PopUpTo()
            }
        }
    }

    data class Options(
        val launchSingleTop: Boolean = false,
        val restoreState: Boolean = false,
        val popBackStackProperties: PopBackStack.Properties? = null
    )
}
