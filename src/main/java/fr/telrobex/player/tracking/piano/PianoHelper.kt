/*
 * Turns player track events, media metadata and player attributes into string-keyed property maps
 * and short labels for Piano analytics. Each public builder reads one part of an event, such as
 * preroll or midroll breaks, provenance, categories, start preferences, seeks or no-ads causes,
 * and returns a new map, so callers can merge several maps into one hit. Most free-text values go
 * through slugify, while enum values become fixed French labels. Private helpers handle shared
 * work: position-percent bucketing, speed formatting and track-name suffixes. The object holds no
 * fields, so calls need no particular order.
 */
package fr.telrobex.player.tracking.piano

import android.content.Context
import fr.telrobex.player.ads.NoMidrollCause
import fr.telrobex.player.ads.NoPauserollCause
import fr.telrobex.player.config.FtvPlayerAttrs
import fr.telrobex.player.config.PlayOrigin
import fr.telrobex.player.core.init.FtvMedia
import fr.telrobex.player.core.video.NoPrerollCause
import fr.telrobex.player.core.video.TrackFormat
import fr.telrobex.player.tracking.tracker.FtvPlayerTrackEvent
import fr.telrobex.player.tracking.tracker.MidrollAction
import fr.telrobex.player.tracking.tracker.PauserollAction
import fr.telrobex.player.tracking.tracker.StartPlayerAction
import fr.telrobex.player.tracking.tracker.TvTunnelZappingAction
import fr.telrobex.player.util.AccessibilityUtils
import fr.telrobex.player.util.AnalyticsUtil.slugify
import fr.telrobex.player.util.QualityUtils
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import kotlin.math.abs

object PianoHelper {

    /**
     * Only BEFORE_ADS and AFTER_ADS add break fields, and AFTER_ADS also adds the actual duration
     * and ad count. Any other start action yields just the two preroll flags.
     */
    fun buildPrerollAdsProperties(event: FtvPlayerTrackEvent.PlayerStartEvent): Map<String, Any> =
        mutableMapOf<String, Any>().apply {
            when (val action = event.startPlayerAction) {
                is StartPlayerAction.BEFORE_ADS -> {
                    put("break_duration_expected", action.estimatedAdsDuration.toString().slugify())
                    put("break_ads_number_expected", action.estimatedAdNumber.toString().slugify())
                }

                is StartPlayerAction.AFTER_ADS -> {
                    put("break_duration_expected", action.estimatedAdsDuration.toString().slugify())
                    put("break_ads_number_expected", action.estimatedAdNumber.toString().slugify())
                    put("break_duration", action.actualAdsDuration.toString().slugify())
                    put("break_ads_number", action.actualAdNumber.toString().slugify())
                }

                else -> Unit
            }

            // These run after the when, so both flags are present for every start action. They are
            // stored without slugify, which is why the map's values are typed Any.
            put("preroll_enabled", event.startPlayerAction.prerollEnabled)
            put("preroll_expected", event.startPlayerAction.prerollExpected)
        }

    fun buildProvenanceProperties(event: FtvPlayerTrackEvent): Map<String, String> {
        val properties = mutableMapOf<String, String>()
        // Missing media or tracking data returns an empty map at once, so the tunnel placement
        // below is skipped as well.
        val pianoTrackingData = event.media?.pianoTrackingData ?: return properties

        (event.media as? FtvMedia.FtvVideo)?.let { video ->
            if (video.tunnelPosition.isNotEmpty() && video.tunnelSize != null) {
                // Added only for a video with a non-empty tunnel position and a non-null size. The
                // two values are joined with "/" through slugify.
                properties["place_tunnel"] =
                    arrayOf(video.tunnelPosition, video.tunnelSize.toString()).slugify("/")
            }
        }

        properties["origin_page"] = pianoTrackingData.originPage.slugify()
        properties["origin_page_type"] = pianoTrackingData.originPageType.slugify()
        // This key is "position", the same key buildLocationProperties writes, so when both maps
        // are merged the later one wins.
        properties["position"] = pianoTrackingData.positionVignette.slugify()

        return properties
    }

    /**
     * Missing markers or a null category or subcategory leaves the key out rather than writing an
     * empty value.
     */
    fun buildCategoriesProperties(event: FtvPlayerTrackEvent): Map<String, String> {
        val properties = mutableMapOf<String, String>()
        val markers = event.media?.infoOeuvre?.markers
        markers?.piano?.let { piano ->
            piano.videoCategory?.let {
                properties["category"] = it.slugify()
            }
            piano.videoSubCategory?.let {
                properties["sub_category"] = it.slugify()
            }
        }
        return properties
    }

    fun buildVideoAdditionalProperties(event: FtvPlayerTrackEvent): Map<String, String> {
        val properties = mutableMapOf<String, String>()
        val markers = event.media?.infoOeuvre?.markers

        markers?.piano?.let { piano ->
            piano.videoTitle?.let {
                properties["content_title"] = it.slugify()
            }
            piano.diffusionDate?.let {
                properties["content_diffusion_date"] = it.slugify()
            }
            piano.videoFactoryId?.let {
                // Unlike the other fields, the factory id is stored as given, without slugify.
                properties["video_factory_id"] = it
            }
            piano.season?.let {
                properties["season"] = it.slugify()
            }
            piano.region?.let {
                properties["region"] = it.slugify()
            }
        }
        return properties
    }

    fun buildLocationProperties(value: String): Map<String, String> =
        mutableMapOf("position" to value.slugify())

    /**
     * The row title is used raw, without slugify. A null title gives an empty map, so no "tab" key
     * is sent.
     */
    fun buildTabProperty(action: TvTunnelZappingAction.CLICK): Map<String, String> {
        val rowTitle = action.rowTitle
        return if (rowTitle != null) {
            mapOf("tab" to rowTitle)
        } else {
            emptyMap()
        }
    }

    /**
     * breakPosition is reported as the expected rank and breakOrder as the applied rank.
     * START_AFTER_ADS also adds the actual duration and count, and every other midroll action
     * gives an empty map.
     */
    fun buildMidrollAdsProperties(event: FtvPlayerTrackEvent.MidrollEvent): Map<String, String> {
        val midrollAction = event.action
        return when (midrollAction) {
            is MidrollAction.START_BEFORE_ADS ->
                mapOf(
                    "break_duration_expected" to midrollAction.estimatedAdsDuration.toString()
                        .slugify(),
                    "break_ads_number_expected" to midrollAction.estimatedAdNumber.toString()
                        .slugify(),
                    "break_rank_expected" to midrollAction.breakPosition.toString().slugify(),
                    "break_rank_applied" to midrollAction.breakOrder.toString().slugify()
                )

            is MidrollAction.START_AFTER_ADS ->
                mapOf(
                    "break_duration_expected" to midrollAction.estimatedAdsDuration.toString()
                        .slugify(),
                    "break_ads_number_expected" to midrollAction.estimatedAdNumber.toString()
                        .slugify(),
                    "break_duration" to midrollAction.actualAdsDuration.toString().slugify(),
                    "break_ads_number" to midrollAction.actualAdNumber.toString().slugify(),
                    "break_rank_expected" to midrollAction.breakPosition.toString().slugify(),
                    "break_rank_applied" to midrollAction.breakOrder.toString().slugify()
                )

            else -> emptyMap()
        }
    }

    fun buildLoggedStatusAndZoneProperties(
        event: FtvPlayerTrackEvent,
        loginRequired: Boolean?
    ): MutableMap<String, String> {
        // The key is always present. A null loginRequired becomes an empty string, not "null". The
        // map is returned mutable so callers can add keys to it.
        val eventProps = mutableMapOf("content_logged" to "${loginRequired ?: ""}")
        event.media?.pianoTrackingData?.zone?.let { zone ->
            eventProps["zone"] = zone.slugify()
        }
        return eventProps
    }

    fun buildStartPrefsProperties(
        context: Context,
        event: FtvPlayerTrackEvent.PlayerStartEvent
    ): Map<String, String> {
        return mapOf(
            "langue_demarrage" to
                    event.startPlayerAction.audioTrack.formatStartAudioTrack(),
            "sous_titres_demarrage" to
                    event.startPlayerAction.subtitleTrack.formatStartSubtitlesTrack(),
            "vitesse_demarrage" to
                    when {
                        // Live and timeshiftable media always report "defaut_1", whatever speed
                        // was chosen. This is the same text formatStartSpeed gives for a null
                        // speed, since DEFAULT_SPEED 1F formats as "1".
                        event.media?.isLive() == true -> "defaut_1"
                        event.media?.isTimeshiftable() == true -> "defaut_1"
                        else -> event.startPlayerAction.speed.formatStartSpeed()
                    },
            "qualite_demarrage" to
                    event.startPlayerAction.quality.formatStartQuality(context),
            "accessibilite_demarrage" to
                    if (AccessibilityUtils.isAccessibilityEnabled(context)) "active" else "desactive"
        )
    }

    /**
     * The single value pairs the autostart and forced-autostart states; see autoStartFormatString.
     */
    fun buildAutoStartProperties(attrs: FtvPlayerAttrs): Map<String, String> =
        mutableMapOf("option_autostart" to autoStartFormatString(attrs))

    /**
     * A tabNumber of 0 gives "desactive", and 3 gives "active-3". The chat and highlights flags
     * are stored as booleans.
     */
    fun buildLiveOptionsProperties(
        tabNumber: Int,
        isChatEnabled: Boolean,
        hasHighlights: Boolean
    ): Map<String, Any> = mapOf(
        "option_zap" to if (tabNumber == 0) "desactive" else "active-$tabNumber",
        "option_livechat" to isChatEnabled,
        "option_highlights" to hasHighlights
    )

    /**
     * A null origin, or one not listed here, maps to an empty string.
     */
    fun getPlayOriginKey(playOrigin: PlayOrigin?): String = when (playOrigin) {
        PlayOrigin.RECOMMENDATION -> "recommandation"
        PlayOrigin.RETRY_AFTER_ERROR -> "reessayer"
        PlayOrigin.ZAPPING -> "zapette"
        PlayOrigin.COMING_NEXT -> "tunnel_comingnext"
        PlayOrigin.NEXT_BUTTON -> "tunnel_next"
        PlayOrigin.PREVIOUS_BUTTON -> "tunnel_previous"
        PlayOrigin.AUTO_NEXT -> "tunnel_auto"
        PlayOrigin.PLAY_AGAIN_BUTTON -> "rejouer"
        PlayOrigin.TUNNEL_VIEW -> "tunnel"
        PlayOrigin.TV_ZAPPING_TUNNEL -> "zapette_tunnel_tv"
        PlayOrigin.RELAUNCH_AFTER_INACTIVITY -> "relancer"
        else -> ""
    }

    /**
     * A null current value falls back to DEFAULT_SPEED, which gives "1".
     */
    fun formatCurrentSettingsSpeed(event: FtvPlayerTrackEvent.SettingsEvent): String =
        event.currentValue?.toFloat().formatSettingsSpeed()

    /**
     * Current and selected speeds are joined by "_". For example, 1 then 1.5 gives "1_1.5".
     */
    fun formatSettingsSpeedTransition(event: FtvPlayerTrackEvent.SettingsEvent): String =
        "${event.currentValue?.toFloat().formatSettingsSpeed()}_${event.selectedValue?.toFloat().formatSettingsSpeed()}"

    fun formatForwardBackwardSeekStatus(event: FtvPlayerTrackEvent.SeekEvent): String {
        // The offset is counted in steps of 10, and a null position counts as 0. With whole-number
        // positions the division truncates toward zero: seekPosition 35 from position 5 gives 3,
        // so "plus_10_x3", and 0 from 25 gives -2, so "moins_10_x2". A zero offset reads as
        // "plus_10_x0".
        val seekOffset = (event.seekPosition - (event.position ?: 0)) / 10
        return when {
            seekOffset < 0 ->
                "moins_10_x${abs(seekOffset)}"

            else ->
                "plus_10_x$seekOffset"
        }
    }

    /**
     * Equal positions count as forward and give "_plus_10".
     */
    fun formatForwardBackwardSeekCappedStatus(event: FtvPlayerTrackEvent.SeekEvent): String =
        if (event.seekPosition - (event.position ?: 0) < 0) {
            "_moins_10"
        } else {
            "_plus_10"
        }

    /**
     * A null percent gives null. A percent outside 0..100 makes getPositionRange return null,
     * which the template writes as "seek_null".
     */
    fun formatSeekPositionRange(
        percent: Int?
    ): String? = percent?.let {
        "seek_${getPositionRange(it)}"
    }

    /**
     * Returns null when the position is null, the media is live, or its duration is missing or
     * zero.
     */
    fun getPositionRange(media: FtvMedia, currentPosition: Int?): String? {
        return currentPosition?.let {
            media.getPercent(it)?.let { percent ->
                getPositionRange(percent)
            }
        }
    }

    /**
     * Any start action other than WITHOUT_ADS gives null, and so does a preroll cause not listed
     * here.
     */
    fun getStartNoAdsCause(event: FtvPlayerTrackEvent.PlayerStartEvent): String? {
        val startAction = event.startPlayerAction
        return if (startAction !is StartPlayerAction.WITHOUT_ADS) {
            null
        } else {
            when (startAction.noPrerollCause) {
                NoPrerollCause.DISABLED -> "publicite_desactivee"
                NoPrerollCause.EMPTY_ADS -> "pas_de_publicite_renvoyee"
                NoPrerollCause.CAPPING -> "capping_client"
                NoPrerollCause.SERVICE_UNAVAILABLE -> "publicite_bloquee"
                else -> null
            }
        }
    }

    fun getPauserollNoAdsCause(event: FtvPlayerTrackEvent.PauserollEvent): String? {
        val pauserollAction = event.action
        return if (pauserollAction !is PauserollAction.START_WITHOUT_ADS) {
            null
        } else {
            // This when has no else, so each NoPauserollCause value must have a branch for it to
            // compile.
            val cause = when (pauserollAction.noPauserollCause) {
                NoPauserollCause.EMPTY_ADS -> "pas_de_publicite_renvoyee"
                NoPauserollCause.SERVICE_NOT_AVAILABLE -> "publicite_bloquee"
                NoPauserollCause.ADS_NOT_CHARGED -> "publicite_non_chargee"
                NoPauserollCause.ADS_ERROR -> "publicite_erreur"
                NoPauserollCause.ADS_USED -> "publicite_consommee"
            }
            // Only ADS_USED gets the received count appended. For example, a count of 2 gives
            // "publicite_consommee_2".
            if (pauserollAction.noPauserollCause == NoPauserollCause.ADS_USED)
                cause + '_' + pauserollAction.receivedPauserollCount
            else {
                cause
            }
        }
    }

    fun getMidrollNoAdsCause(event: FtvPlayerTrackEvent.MidrollEvent): String? {
        // ON_CAPPING is matched by equality and reports capping without a cause. START_WITHOUT_ADS
        // is matched by type, and its cause is then mapped.
        return when(val cause = event.action) {
            MidrollAction.ON_CAPPING -> "capping_client"
            is MidrollAction.START_WITHOUT_ADS -> when (cause.noMidrollCause) {
                NoMidrollCause.DISABLED -> "publicite_desactivee"
                NoMidrollCause.SERVICE_NOT_AVAILABLE -> "publicite_bloquee"
                NoMidrollCause.EMPTY_ADS -> "pas_de_publicite_renvoyee"
            }

            else -> null
        }
    }

    /**
     * Buckets run in tens, and 100 falls into the last bucket, so 47 gives "40-50" and 100 gives
     * "90-100". Negative values, values above 100 and null give null.
     */
    private fun getPositionRange(percent: Int?): String? {
        return when (percent) {
            in 0..9 -> "0-10"
            in 10..19 -> "10-20"
            in 20..29 -> "20-30"
            in 30..39 -> "30-40"
            in 40..49 -> "40-50"
            in 50..59 -> "50-60"
            in 60..69 -> "60-70"
            in 70..79 -> "70-80"
            in 80..89 -> "80-90"
            in 90..100 -> "90-100"
            else -> null
        }
    }

    /**
     * Certain language codes add a suffix to the track name before slugify. For example, lang
     * "qad" adds "_ad", and any other code adds nothing.
     */
    internal fun TrackFormat.getTrackingName(): String {
        val suffix = when (lang) {
            "qgs", "qsm" -> "_sme"
            "qgd", "qad", "qtz" -> "_ad"
            else -> ""
        }
        return (name + suffix).slugify()
    }

    /**
     * A null or zero duration returns null, so there is no division by zero. Float division is
     * truncated: position 30 of duration 120 gives 25.
     */
    private fun calculatePercent(cP: Int?, dur: Int?): Int? = dur?.takeIf {
        it != 0
    }?.let { duration ->
        cP?.let { position ->
            (position * 100F / duration).toInt()
        }
    }

    /**
     * When durationGateway is passed it overrides the media's own duration. Live media always
     * gives null.
     */
    private fun FtvMedia.getPercent(currentPosition: Int, durationGateway: Int? = null): Int? =
        if (!this.isLive()) {
            calculatePercent(currentPosition, durationGateway ?: this.internalMedia?.duration)
        } else {
            null
        }

    /**
     * A null speed is formatted as DEFAULT_SPEED.
     */
    private fun Float?.formatSettingsSpeed(): String = (this ?: DEFAULT_SPEED).format()

    // Formats with at most two decimals and no trailing zeros, e.g. 1.5 -> "1.5", 1.0 -> "1"
    private fun Float.format(): String =
        DecimalFormat("0.##", DecimalFormatSymbols(Locale.US)).format(this)

    /**
     * A missing track or language reports the default with a fixed pair of values. Otherwise it
     * reports the preference using the track's language and tracking name.
     */
    private fun TrackFormat?.formatStartAudioTrack(): String =
        if (this == null || lang == null) {
            "${START_DEFAULT}_${arrayOf("fra", "français").slugify()}"
        } else {
            "${START_PREFERENCE}_${arrayOf(lang, getTrackingName()).slugify()}"
        }

    private fun TrackFormat?.formatStartSubtitlesTrack(): String =
        if (this == null || lang == null) {
            "${START_DEFAULT}_${arrayOf("null", "aucun").slugify()}"
        } else {
            // A language of "-1" is treated as an explicit choice of no subtitles. It is reported
            // as a preference but with the same pair used for the default.
            if (lang == "-1") {
                "${START_PREFERENCE}_${arrayOf("null", "aucun").slugify()}"
            } else {
                "${START_PREFERENCE}_${arrayOf(lang, getTrackingName()).slugify()}"
            }
        }

    /**
     * For example, 1.25F gives "preference_1.25" and null gives "defaut_1".
     */
    private fun Float?.formatStartSpeed(): String =
        this?.let {
            "$START_PREFERENCE$START_BIND${it.format()}"
        } ?: "$START_DEFAULT$START_BIND${DEFAULT_SPEED.format()}"

    /**
     * A null quality reports the title of QualityUtils' default quality, resolved with the given
     * context.
     */
    private fun QualityUtils.Quality?.formatStartQuality(context: Context) =
        this?.let {
            "$START_PREFERENCE$START_BIND${it.getTitle(context)}"
        } ?: "$START_DEFAULT$START_BIND${QualityUtils.getDefaultQuality().getTitle(context)}"

    /**
     * The forced flag overrides only the second half. autoStart false with force true gives
     * "desactive-active", and both false gives "desactive-desactive".
     */
    private fun autoStartFormatString(attrs: FtvPlayerAttrs): String {
        val autoStart = if (attrs.autoStart) "active" else "desactive"
        val forceAutoStart = if (attrs.forceAutoStart) "active" else autoStart
        return "$autoStart-$forceAutoStart"
    }
}

/**
 * Shared by the settings speed labels and the start speed label as the fallback when no speed is
 * given.
 */
private const val DEFAULT_SPEED = 1F

/**
 * Prefix used when the user set no preference, so the value came from a default.
 */
private const val START_DEFAULT = "defaut"
/**
 * Prefix used when the value came from the user's choice.
 */
private const val START_PREFERENCE = "preference"
/**
 * Separator between the prefix and the formatted value.
 */
private const val START_BIND = "_"
