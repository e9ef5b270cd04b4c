/*
 * Defines the sealed set of navigation requests: typed screen navigation with options, going up,
 * popping the back stack, opening a URL in an in-app trusted-web browser or an external browser,
 * and showing content.
 */
package unnamed

import android.net.Uri
import androidx.browser.trusted.TrustedWebActivityIntentBuilder

sealed interface NavigationAction {

    data class ItemSafeType(
        val screen: Screen,
        val options: Options?,
    ) : NavigationAction

    data object NavigateUp : NavigationAction

    data class PopBackStack(
        val properties: Properties? = null,
    ) : NavigationAction {

        data class Properties(
            val popupTo: PopUpTo,
            val popupToInclusive: Boolean = false,
            val popupToSaveState: Boolean = false,
        ) {

            /**
             * Names the pop target: the start graph, a route string or a screen; Route and
             * ScreenTarget are not data classes, so they compare by identity.
             */
            sealed class PopUpTo {

                data object StartGraph : PopUpTo()
                class Route(val route: String) : PopUpTo()
                class ScreenTarget(val screen: Screen) : PopUpTo()
            }
        }
    }

    data class InAppBrowser(val intentBuilder: TrustedWebActivityIntentBuilder) : NavigationAction
    data class ExternalBrowser(val url: Uri) : NavigationAction


    data class Options(
        val launchSingleTop: Boolean = false,
        val restoreState: Boolean = false,
        val popBackStackProperties: PopBackStack.Properties? = null,
    )
    class ContentScreen(val content: StableMarkerBase) : NavigationAction
}
