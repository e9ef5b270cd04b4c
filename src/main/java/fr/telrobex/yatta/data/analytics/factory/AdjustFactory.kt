/*
 * Maps app tracking events to Adjust event tokens and sends them through the injected Adjust
 * instance. sendEvent first handles the player-page case, then asks translateEventToToken for at
 * most one more token. Events without a mapping send nothing. The class keeps no state beyond the
 * Adjust instance, so calls can come in any order.
 */
package fr.telrobex.yatta.data.analytics.factory

import androidx.annotation.VisibleForTesting
import com.adjust.sdk.AdjustEvent
import com.adjust.sdk.AdjustInstance
import fr.telrobex.yatta.domain.analytics.TrackingEvent

class AdjustFactory(private val adjust: AdjustInstance) {

    fun sendEvent(event: TrackingEvent) {
        // A player page always sends this fixed token, even when translateEventToToken returns
        // null for it. A live video therefore sends two events: this one, then the live token.
        if (event is TrackingEvent.Screen.PlayerPage) {
            val eventExposeAdjust = AdjustEvent("rh3x4e")
            adjust.trackEvent(eventExposeAdjust)
        }
        // A null token means the event has no mapping, and nothing more is tracked.
        translateEventToToken(event)?.let { token -> adjust.trackEvent(AdjustEvent(token)) }
    }

    @VisibleForTesting
    fun translateEventToToken(event: TrackingEvent): String? {
        return when (event) {
            is TrackingEvent.Screen.PlayerPage -> {
                // The checks run in order, so a video that is both live and a sample gets only the
                // live token. A video matching none gets null.
                when {
                    event.video.isLive -> "x6g0rh"
                    event.video.isSample -> "9z0fkh"
                    event.video.isAvailable -> "339qi3"
                    else -> null
                }
            }
            is TrackingEvent.Screen.CategoryPage -> {
                // Only exact string matches count; an unknown or differently cased id yields null.
                when (event.categoryId) {
                    "actualites-et-societe" -> "2893fp"
                    "spectacles-et-culture" -> "b815zl"
                    "sport" -> "xsjfn6"
                    "vie-quotidienne" -> "jkx4j6"
                    "jeux-et-divertissements" -> "27ioap"
                    "series-et-fictions" -> "x0lslw"
                    "films" -> "eony3q"
                    "documentaires" -> "iznpgo"
                    "les-videos-telrobex-slash" -> "a32awm"
                    "enfants" -> "1k3hpw"
                    else -> null
                }
            }
            is TrackingEvent.Screen.ChannelPage -> {
                // Channel codes map the same way. "slash" reuses the token of the slash category
                // above, so Adjust cannot tell those two pages apart.
                when (event.channelCode) {
                    "france-2" -> "7bgnxw"
                    "france-3" -> "753dvo"
                    "franceinfo" -> "nn8eol"
                    "slash" -> "a32awm"
                    "france-4" -> "ya40cd"
                    "france-5" -> "vw258e"
                    else -> null
                }
            }
            // These two are singleton events, matched by equality rather than by type.
            TrackingEvent.UserJustCreatedAccount -> "jjjhdu"
            TrackingEvent.UserConnectedToAccount -> "2xhx5v"
            else -> null
        }
    }

    companion object
}
