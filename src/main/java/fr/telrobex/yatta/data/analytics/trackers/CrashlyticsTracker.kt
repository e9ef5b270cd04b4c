/*
 * Writes search-related breadcrumbs to the Crashlytics log and ignores every other event.
 * sendEvent logs the search home and search results screens with a Screen= prefix. It passes
 * slider clicks made on those two screens to logSliderEvent, which logs an Event= line naming the
 * clicked video or program page, category code or channel code.
 */
package fr.telrobex.yatta.data.analytics.trackers

import com.google.firebase.crashlytics.FirebaseCrashlytics
import fr.telrobex.yatta.domain.analytics.TrackingEvent
import fr.telrobex.yatta.domain.category.Category
import fr.telrobex.yatta.domain.channel.Channel
import fr.telrobex.yatta.domain.content.ContentNotVideo
import fr.telrobex.yatta.domain.content.DisplayableContent
import fr.telrobex.yatta.domain.content.DisplayableRegion
import fr.telrobex.yatta.domain.content.FranceInfoMeaImage
import fr.telrobex.yatta.domain.content.Video
import fr.telrobex.yatta.domain.program.Program

class CrashlyticsTracker(private val crashlyticsCore: FirebaseCrashlytics) : AnalyticsTracker {

    companion object {
        private const val SCREEN_LABEL_PREFIX = "Screen="
        private const val EVENT_LABEL_PREFIX = "Event="
    }

    private fun logScreen(label: String) {
        crashlyticsCore.log("$SCREEN_LABEL_PREFIX$label")
    }

    @Suppress("LongMethod")
    private fun logSliderEvent(event: TrackingEvent.Slider) {
        // Collection, content and subcategory pages, images, regions and non-video content log
        // nothing; when tracking is null the string template writes the literal text Event=null.
        when (val contentClicked = event.contentClicked) {
            is Video -> crashlyticsCore.log("$EVENT_LABEL_PREFIX${contentClicked.tracking?.page}")
            is Program -> crashlyticsCore.log("$EVENT_LABEL_PREFIX${contentClicked.tracking?.page}")
            is Category -> crashlyticsCore.log("$EVENT_LABEL_PREFIX${contentClicked.categoryCode}")
            is Channel -> crashlyticsCore.log("$EVENT_LABEL_PREFIX${contentClicked.channelCode}")
            is DisplayableContent.DisplayableCollectionPage,
            is DisplayableContent.DisplayableContentPage,
            is DisplayableContent.DisplayableSubcategoryPage,
            is FranceInfoMeaImage,
            is DisplayableRegion,
            is ContentNotVideo -> {
            }
        }
    }

    override fun sendEvent(event: TrackingEvent) {
        when (event) {
            is TrackingEvent.Screen.SearchHome -> logScreen("Home_Recherche")
            is TrackingEvent.Screen.SearchResultsPage -> logScreen("Resultats_Recherche")
            is TrackingEvent.Slider -> {
                // Sliders on any other screen are dropped; both branches make the same call, so
                // the screen only decides whether to log, not what.
                if (event.screen is TrackingEvent.Screen.SearchHome) logSliderEvent(event)
                else if (event.screen is TrackingEvent.Screen.SearchResultsPage) logSliderEvent(event)
            }

            else -> {
                // Nothing to log
            }
        }
    }
}
