/*
 * Writes breadcrumb lines to the Crashlytics log for the two search screens and for slider clicks
 * made on them; every other event is ignored. Lines take the form "Screen=label" or "Event=value".
 */
package fr.telrobex.yatta.data.analytics.factory

import com.google.firebase.crashlytics.FirebaseCrashlytics
import fr.telrobex.yatta.domain.analytics.TrackingEvent
import fr.telrobex.yatta.domain.category.Category
import fr.telrobex.yatta.domain.channel.Channel
import fr.telrobex.yatta.domain.program.Program
import fr.telrobex.yatta.domain.content.Video

class FirebaseFactory(private val crashlyticsCore: FirebaseCrashlytics) {

    fun sendEvent(event: TrackingEvent) {
        // A slider event is logged only when its screen is SearchHome or SearchResultsPage; any
        // other screen, or any other event, matches no branch and logs nothing.
        when (event) {
            is TrackingEvent.Screen.SearchHome -> logScreen("Home_Recherche")
            is TrackingEvent.Screen.SearchResultsPage -> logScreen("Resultats_Recherche")
            is TrackingEvent.Slider -> when(event.screen) {
                 is TrackingEvent.Screen.SearchHome -> logSlider(event)
                 is TrackingEvent.Screen.SearchResultsPage -> logSlider(event)
            }
        }
    }

    private fun logScreen(label: String) {
        crashlyticsCore.log("Screen=${label}")
    }

    private fun logSlider(event: TrackingEvent.Slider) {
        // The content type picks the field that gets logged. A null tracking on a video or program
        // gives the text "Event=null", and other content types log nothing.
        when(val content = event.contentClicked) {
            is Video -> crashlyticsCore.log("Event=${content.tracking?.page}")
            is Program -> crashlyticsCore.log("Event=${content.tracking?.page}")
            is Category -> crashlyticsCore.log("Event=${content.categoryCode}")
            is Channel -> crashlyticsCore.log("Event=${content.channelCode}")
            else -> Unit
        }
    }
}
