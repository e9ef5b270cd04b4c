/*
 * Forwards app tracking events to the Adjust SDK as event tokens, but only while the consent
 * wrapper reports consent for the Adjust vendor. sendEvent checks consent first, sends an extra
 * player-page token for player screens, then asks translateEventToToken for at most one further
 * token per event. That method dispatches on the event type to helpers that map a category id, a
 * channel code or a video's state to a token through fixed string constants. Events with no
 * mapping, including unknown ids or codes, produce null and nothing more is tracked.
 */
package fr.telrobex.yatta.data.analytics.trackers

import androidx.annotation.VisibleForTesting
import com.adjust.sdk.AdjustEvent
import fr.telrobex.cmp.CmpWrapper
import fr.telrobex.cmp.Vendors
import fr.telrobex.yatta.domain.analytics.TrackingEvent
import fr.telrobex.yatta.presentation.internal.utils.AdjustAnalyticsProvider

class AdjustTracker(
    private val provider: AdjustAnalyticsProvider,
    private val cmpWrapper: CmpWrapper,
) : AnalyticsTracker {

    /**
     * The plain strings are the ids and codes matched against incoming events; the *_TOKEN strings
     * are the Adjust event tokens sent for them.
     */
    companion object {
        private const val CATEGORY_NEWS_SOCIETY = "actualites-et-societe"
        private const val CATEGORY_KIDS = "enfants"
        private const val CATEGORY_MOVIES = "films"
        private const val CATEGORY_SHOWS_CULTURE = "spectacles-et-culture"
        private const val CATEGORY_LIFESTYLE = "vie-quotidienne"
        private const val CATEGORY_GAMES_ENTERTAINMENT = "jeux-et-divertissements"
        private const val CATEGORY_SPORT = "sport"
        private const val CATEGORY_VIDEOS_SLASH = "les-videos-telrobex-slash"
        private const val CATEGORY_SERIES_FICTIONS = "series-et-fictions"
        private const val CATEGORY_DOCUMENTARIES = "documentaires"
        private const val CHANNEL_FRANCE_2 = "france-2"
        private const val CHANNEL_FRANCE_3 = "france-3"
        private const val CHANNEL_FRANCE_4 = "france-4"
        private const val CHANNEL_FRANCE_5 = "france-5"
        private const val CHANNEL_FRANCE_INFO = "franceinfo"
        private const val CHANNEL_SLASH = "slash"
        private const val PLAYER_PAGE_TOKEN = "rh3x4e"
        private const val AVAILABLE_VIDEO_TOKEN = "339qi3"
        private const val LIVE_VIDEO_TOKEN = "x6g0rh"
        private const val SAMPLE_VIDEO_TOKEN = "9z0fkh"
        private const val SERIES_CATEGORY_TOKEN = "x0lslw"
        private const val DOCUMENTARIES_CATEGORY_TOKEN = "iznpgo"
        private const val NEWS_CATEGORY_TOKEN = "2893fp"
        private const val KIDS_CATEGORY_TOKEN = "1k3hpw"
        private const val MOVIES_CATEGORY_TOKEN = "eony3q"
        private const val SHOWS_CATEGORY_TOKEN = "b815zl"
        private const val LIFESTYLE_CATEGORY_TOKEN = "jkx4j6"
        private const val GAMES_CATEGORY_TOKEN = "27ioap"
        private const val SPORT_CATEGORY_TOKEN = "xsjfn6"
        private const val VIDEOS_CATEGORY_TOKEN = "a32awm"
        private const val FRANCE_2_CHANNEL_TOKEN = "7bgnxw"
        private const val FRANCE_3_CHANNEL_TOKEN = "753dvo"
        private const val FRANCE_4_CHANNEL_TOKEN = "ya40cd"
        private const val FRANCE_5_CHANNEL_TOKEN = "vw258e"
        private const val FRANCEINFO_CHANNEL_TOKEN = "nn8eol"
        /**
         * Holds the same value as VIDEOS_CATEGORY_TOKEN, so the slash channel page and the slash
         * videos category send an identical token.
         */
        private const val SLASH_CHANNEL_TOKEN = "a32awm"
        private const val USER_CREATED_TOKEN = "jjjhdu"
        private const val USER_CONNECTED_TOKEN = "2xhx5v"
    }

    /**
     * Matches categoryId exactly, case included; any id outside the ten listed returns null, so
     * that category page sends no category token.
     */
    private fun categoryToken(event: TrackingEvent.Screen.CategoryPage): String? =
        when (event.categoryId) {
            CATEGORY_SERIES_FICTIONS -> SERIES_CATEGORY_TOKEN
            CATEGORY_DOCUMENTARIES -> DOCUMENTARIES_CATEGORY_TOKEN
            CATEGORY_NEWS_SOCIETY -> NEWS_CATEGORY_TOKEN
            CATEGORY_KIDS -> KIDS_CATEGORY_TOKEN
            CATEGORY_MOVIES -> MOVIES_CATEGORY_TOKEN
            CATEGORY_SHOWS_CULTURE -> SHOWS_CATEGORY_TOKEN
            CATEGORY_LIFESTYLE -> LIFESTYLE_CATEGORY_TOKEN
            CATEGORY_GAMES_ENTERTAINMENT -> GAMES_CATEGORY_TOKEN
            CATEGORY_SPORT -> SPORT_CATEGORY_TOKEN
            CATEGORY_VIDEOS_SLASH -> VIDEOS_CATEGORY_TOKEN
            else -> null
        }

    private fun channelToken(event: TrackingEvent.Screen.ChannelPage): String? =
        when (event.channelCode) {
            CHANNEL_FRANCE_2 -> FRANCE_2_CHANNEL_TOKEN
            CHANNEL_FRANCE_3 -> FRANCE_3_CHANNEL_TOKEN
            CHANNEL_FRANCE_4 -> FRANCE_4_CHANNEL_TOKEN
            CHANNEL_FRANCE_5 -> FRANCE_5_CHANNEL_TOKEN
            CHANNEL_FRANCE_INFO -> FRANCEINFO_CHANNEL_TOKEN
            CHANNEL_SLASH -> SLASH_CHANNEL_TOKEN
            else -> null
        }

    /**
     * Checks run in order and the first true flag wins: a video that is both live and a sample
     * maps to LIVE_VIDEO_TOKEN, and one with none of the three flags set maps to null.
     */
    private fun playerToken(event: TrackingEvent.Screen.PlayerPage): String? =
        when {
            event.video.isLive -> LIVE_VIDEO_TOKEN
            event.video.isSample -> SAMPLE_VIDEO_TOKEN
            event.video.isAvailable -> AVAILABLE_VIDEO_TOKEN
            else -> null
        }

    override fun sendEvent(event: TrackingEvent) {
        // The consent check comes first, so without Adjust consent neither the player-page token
        // nor any translated token is sent.
        if (!cmpWrapper.isConsentGranted(Vendors.Adjust)) return
        // A player screen can emit two events: PLAYER_PAGE_TOKEN unconditionally, then the live,
        // sample or available token when playerToken finds one.
        if (event is TrackingEvent.Screen.PlayerPage) {
            provider.trackEvent(AdjustEvent(PLAYER_PAGE_TOKEN))
        }
        translateEventToToken(event)?.let { provider.trackEvent(AdjustEvent(it)) }
    }

    /**
     * Exposed for tests, which can check the mapping without consent or the provider; the two
     * account events are compared by equality, and any other event type returns null.
     */
    @VisibleForTesting
    fun translateEventToToken(event: TrackingEvent): String? =
        when (event) {
            is TrackingEvent.Screen.PlayerPage -> playerToken(event)
            is TrackingEvent.Screen.CategoryPage -> categoryToken(event)
            is TrackingEvent.Screen.ChannelPage -> channelToken(event)
            TrackingEvent.UserJustCreatedAccount -> USER_CREATED_TOKEN
            TrackingEvent.UserConnectedToAccount -> USER_CONNECTED_TOKEN
            else -> null
        }
}
