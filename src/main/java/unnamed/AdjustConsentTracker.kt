/*
 * Sends Adjust analytics events for screen events, but only while the consent wrapper reports
 * consent for the Adjust vendor. track checks consent first. For any player page it then sends a
 * generic video event. It next asks resolveToken for a screen-specific token and sends a second
 * event when one exists. resolveToken picks a mapper by screen type: category pages are keyed on
 * category id, channel pages on channel code, and player pages on the video's live, replay or
 * teaser flags. Start and end screens get fixed tokens, and every other screen gets none.
 */
package unnamed

import androidx.annotation.VisibleForTesting
import androidx.compose.runtime.internal.StabilityInferred
import com.adjust.sdk.AdjustEvent

@StabilityInferred(parameters = 0)
class AdjustConsentTracker(
    private val provider: AdjustSink,
    private val cmpWrapper: CmpWrapper
) : ConsentListener {

    /**
     * Returns null for any screen without a token and for unknown ids or codes, so callers must
     * handle null rather than expect an event for every screen.
     */
    @VisibleForTesting
    fun resolveToken(event: Screen): String? {
        return when (event) {
            is Screen.Page.PlayerPage -> {
                mapPageToken(event)
            }

            is Screen.Page.CategoryPage -> {
                mapCategoryToken(event)
            }

            is Screen.Page.ChannelPage -> {
                mapChannelToken(event)
            }

            Screen.End -> {
                TOKEN_END
            }

            Screen.Start -> {
                TOKEN_START
            }

            else -> null
        }
    }

    /**
     * Matches the category id exactly against the slugs in the companion object; any other id,
     * including a differently cased one, yields null.
     */
    private fun mapCategoryToken(event: Screen.Page.CategoryPage): String? =
        when (event.categoryId) {
            CATEGORY_VIE_QUOTIDIENNE -> TOKEN_CATEGORY_VIE_QUOTIDIENNE
            CATEGORY_ENFANTS -> TOKEN_CATEGORY_ENFANTS
            CATEGORY_JEUX_DIVERTISSEMENT -> TOKEN_CATEGORY_JEUX_DIVERTISSEMENT
            CATEGORY_VIDEOS_SLASH -> TOKEN_CATEGORY_VIDEOS_SLASH
            CATEGORY_FILMS -> TOKEN_CATEGORY_FILMS
            CATEGORY_SPORT -> TOKEN_CATEGORY_SPORT
            CATEGORY_SPECTACLE_CULTURE -> TOKEN_CATEGORY_SPECTACLE_CULTURE
            CATEGORY_SERIES_FICTIONS -> TOKEN_CATEGORY_SERIES_FICTIONS
            CATEGORY_DOCUMENTAIRES -> TOKEN_CATEGORY_DOCUMENTAIRES
            CATEGORY_ACTUALITES_SOCIETE -> TOKEN_CATEGORY_ACTUALITES_SOCIETE
            else -> null
        }

    /**
     * Matches the channel code exactly against the channel constants. An unlisted code yields
     * null, so such a channel page sends no event.
     */
    private fun mapChannelToken(event: Screen.Page.ChannelPage): String? =
        when (event.channelCode) {
            CHANNEL_2 -> TOKEN_CHANNEL_2
            CHANNEL_3 -> TOKEN_CHANNEL_3
            CHANNEL_4 -> TOKEN_CHANNEL_4
            CHANNEL_5 -> TOKEN_CHANNEL_5
            CHANNEL_INFO -> TOKEN_CHANNEL_INFO
            CHANNEL_SLASH -> TOKEN_CHANNEL_SLASH
            else -> null
        }

    /**
     * The flags are tested in order live, replay, teaser, so a video flagged both live and replay
     * gets only the live token. A video with none of the flags yields null.
     */
    private fun mapPageToken(event: Screen.Page.PlayerPage): String? = when {
        event.video.isLive -> TOKEN_VIDEO_LIVE
        event.video.isReplay -> TOKEN_VIDEO_REPLAY
        event.video.isTeaser -> TOKEN_VIDEO_TEASER
        else -> null
    }

    /**
     * No events are sent at all when consent for the Adjust vendor is absent; the check is
     * repeated on every call.
     */
    override fun track(event: Screen) {
        if (cmpWrapper.hasConsent(AdjustVendor.Adjust)) {
            // A replay player page sends two events in order: first the generic video token, then
            // the replay token. A player page with no flag set sends only the generic one.
            if (event is Screen.Page.PlayerPage) {
                provider.trackEvent(AdjustEvent(TOKEN_VIDEO_ANY))
            }
            // Wraps a non-null token in a new AdjustEvent and hands it to the sink; a null token
            // skips sending.
            resolveToken(event)?.let(::AdjustEvent)?.let { provider.trackEvent(it) }
        }
    }

    companion object {
        private const val CATEGORY_SPORT = "sport"
        private const val CATEGORY_SPECTACLE_CULTURE =
            "spectacles-et-culture"
        private const val CATEGORY_SERIES_FICTIONS = "series-et-fictions"
        private const val CATEGORY_FILMS = "films"
        private const val CATEGORY_DOCUMENTAIRES = "documentaires"
        private const val CATEGORY_ACTUALITES_SOCIETE =
            "actualites-et-societe"
        private const val CATEGORY_VIDEOS_SLASH = "les-videos-telrobex-slash"
        private const val CATEGORY_VIE_QUOTIDIENNE = "vie-quotidienne"
        private const val CATEGORY_ENFANTS = "enfants"
        private const val CATEGORY_JEUX_DIVERTISSEMENT =
            "jeux-et-divertissements"
        private const val CHANNEL_2 = "france-2"
        private const val CHANNEL_3 = "france-3"
        private const val CHANNEL_4 = "france-4"
        private const val CHANNEL_5 = "france-5"
        private const val CHANNEL_INFO = "franceinfo"
        private const val CHANNEL_SLASH = "slash"

        private const val TOKEN_START = "2xhx5v"
        private const val TOKEN_END = "jjjhdu"
        private const val TOKEN_VIDEO_ANY = "rh3x4e"
        private const val TOKEN_VIDEO_LIVE = "x6g0rh"
        private const val TOKEN_VIDEO_REPLAY = "9z0fkh"
        private const val TOKEN_VIDEO_TEASER = "339qi3"
        private const val TOKEN_CATEGORY_VIE_QUOTIDIENNE = "jkx4j6"
        private const val TOKEN_CATEGORY_ENFANTS = "1k3hpw"
        private const val TOKEN_CATEGORY_JEUX_DIVERTISSEMENT =
            "27ioap"
        private const val TOKEN_CATEGORY_VIDEOS_SLASH = "a32awm"
        private const val TOKEN_CATEGORY_FILMS = "eony3q"
        private const val TOKEN_CATEGORY_SPORT = "xsjfn6"
        private const val TOKEN_CATEGORY_SPECTACLE_CULTURE =
            "b815zl"
        private const val TOKEN_CATEGORY_SERIES_FICTIONS = "x0lslw"
        private const val TOKEN_CATEGORY_DOCUMENTAIRES = "iznpgo"
        private const val TOKEN_CATEGORY_ACTUALITES_SOCIETE =
            "2893fp"
        private const val TOKEN_CHANNEL_2 = "7bgnxw"
        private const val TOKEN_CHANNEL_3 = "753dvo"
        private const val TOKEN_CHANNEL_4 = "ya40cd"
        private const val TOKEN_CHANNEL_5 = "vw258e"
        private const val TOKEN_CHANNEL_INFO = "nn8eol"
        /**
         * Has the same value as TOKEN_CATEGORY_VIDEOS_SLASH, so the slash channel page and that
         * category page send identical events.
         */
        private const val TOKEN_CHANNEL_SLASH = "a32awm"
    }
}
