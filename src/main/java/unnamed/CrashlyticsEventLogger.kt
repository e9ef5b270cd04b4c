/*
 * Writes breadcrumb log lines to Crashlytics when it receives screen and slider-click events,
 * acting as a ConsentListener. The Home and SearchClick screens log a screen name. A slider click
 * logs an event only when it happened on one of those two screens. Each write goes through the
 * provider's crashlytics instance, so nothing is logged while that instance is null.
 */
package unnamed

import com.google.firebase.crashlytics.FirebaseCrashlytics
import fr.telrobex.yatta.domain.category.Category
import unnamed.Screen.Page.Home
import unnamed.Screen.Page.SearchClick

class CrashlyticsEventLogger(
    private val firebaseProvider: FirebaseProvider
) : ConsentListener {

    companion object

    private fun crashlytics(): FirebaseCrashlytics? = firebaseProvider.crashlytics

    private fun logScreen(screen: String) {
        crashlytics()?.log("Screen=$screen")
    }

    /**
     * The label comes from the tracking label, category code or section name; a null tracking
     * prints "null", and channel, live and plain items log nothing.
     */
    private fun logEvent(event: Screen.Slider) = when (val contentClicked = event.contentClicked) {
        is Video -> crashlytics()?.log("Event=${contentClicked.tracking?.label}")
        is PlaylistContentItem -> crashlytics()?.log("Event=${contentClicked.tracking?.label}")
        is Category -> crashlytics()?.log("Event=${contentClicked.categoryCode}")
        is ChannelSection -> crashlytics()?.log("Event=${contentClicked.name}")
        is ChannelContent -> Unit
        is LiveContent -> Unit
        is ContentItem -> Unit
    }

    override fun track(event: Screen) {
        when (event) {
            is Home -> logScreen("Home_Recherche")
            is SearchClick -> logScreen("Resultats_Recherche")
            is Screen.Slider -> when (event.screen) {
                is Home -> logEvent(event)
                is SearchClick -> logEvent(event)
                else -> Unit
            }
            else -> Unit
        }
    }
}
