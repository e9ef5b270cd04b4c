/*
 * Turns player tracking events into Maxwell analytics feed hits. Each FtvPlayerTrackEvent passed
 * to invoke is handled as follows: a STARTED media event stores the media and, for media that is
 * not timeshiftable, builds a Configuration and Tracker from its maxwell markers. A
 * first-impression event sends a start hit, position updates record the position and periodically
 * send playing hits, and a stop sends an end hit. Every hit is assembled in sendHit from the
 * stored media's markers plus player configuration, and release drops the media and the tracker.
 */
package fr.telrobex.player.tracking

import android.content.Context

import fr.telrobex.player.config.FtvPlayerAttrs
import fr.telrobex.player.config.FtvPlayerConfiguration
import fr.telrobex.player.core.init.FtvMedia
import fr.telrobex.player.tracking.tracker.FtvPlayerTrackEvent
import fr.telrobex.player.tracking.tracker.MediaEventType
import fr.telrobex.player.tracking.tracker.MediaInitEventType
import fr.telrobex.player.util.DeviceUtil
import fr.telrobex.player.util.logger.Log
import fr.telrobex.player.webservice.model.gateway.Maxwell

import kotlin.coroutines.CoroutineContext
import kotlin.math.max

import kotlinx.coroutines.CoroutineScope

import fr.telrobex.maxwell.models.Signalization.Media.Autostart
import fr.telrobex.maxwell.models.Signalization.Media.BroadcastType
import fr.telrobex.maxwell.models.Signalization.Taxonomy.Category
import fr.telrobex.maxwell.models.Nomenclature.Channel
import fr.telrobex.maxwell.models.Configuration
import fr.telrobex.maxwell.models.Nomenclature.NormalizedContext
import fr.telrobex.maxwell.TrackerFactory
import fr.telrobex.maxwell.models.Signalization.Content.Format
import fr.telrobex.maxwell.models.Signalization.ContentId
import fr.telrobex.maxwell.models.Signalization
import fr.telrobex.maxwell.models.Signalization.Origin.CountryCode
import fr.telrobex.maxwell.models.Signalization.Media.DAIActivated
import fr.telrobex.maxwell.models.Device
import fr.telrobex.maxwell.models.Nomenclature.DeviceType
import fr.telrobex.maxwell.models.Signalization.Content.DiffusionDate
import fr.telrobex.maxwell.models.Signalization.Content.Duration
import fr.telrobex.maxwell.models.Signalization.Content.Episode
import fr.telrobex.maxwell.models.hit.EventHit
import fr.telrobex.maxwell.models.UserConsent
import fr.telrobex.maxwell.Tracker
import fr.telrobex.maxwell.models.Signalization.Taxonomy.Highlight
import fr.telrobex.maxwell.models.Signalization.User.Id
import fr.telrobex.maxwell.models.HitQueryItem
import fr.telrobex.maxwell.models.Signalization.Media.MediaSiId
import fr.telrobex.maxwell.models.Nomenclature.Offer
import fr.telrobex.maxwell.models.Signalization.Media.Origin
import fr.telrobex.maxwell.models.Signalization.User.PartnerId
import fr.telrobex.maxwell.models.Nomenclature.Product
import fr.telrobex.maxwell.models.Signalization.Event.Progress
import fr.telrobex.maxwell.models.Signalization.Taxonomy.Region
import fr.telrobex.maxwell.models.Signalization.Content.Season
import fr.telrobex.maxwell.models.Signalization.EventType
import fr.telrobex.maxwell.models.Signalization.Media.RightsEnd
import fr.telrobex.maxwell.models.Signalization.Media.VFId
import fr.telrobex.maxwell.models.Environment

/**
 * Implementing the function type lets an instance be passed directly wherever an
 * (FtvPlayerTrackEvent) -> Unit listener is expected.
 */
@Suppress("TooManyFunctions")
class MaxwellTracker(
    private val context: Context,
    private val playerConfiguration: FtvPlayerConfiguration,
    private val playerAttrs: FtvPlayerAttrs,
    private val trackerFactory: TrackerFactory,
    override val coroutineContext: CoroutineContext,
) : (FtvPlayerTrackEvent) -> Unit, CoroutineScope {

    /**
     * Stays null until init succeeds, and while it is null sendHit still builds and logs hits but
     * sends nothing.
     */
    private var tracker: Tracker? = null
    private var configuration: Configuration? = null

    private var media: FtvMedia? = null

    /**
     * Last position from a POSITION_UPDATED event, with a null position stored as 0; both playing
     * and end hits report it.
     */
    private var currentPosition: Int = 0
    /**
     * Neither release nor a new STARTED event resets this counter, so the every-60-updates cycle
     * continues across media.
     */
    private var playedPositionCount: Int = 0

    /**
     * TV is checked before tablet, so a device matching both checks is reported as TV.
     */
    private fun getDeviceType(context: Context): DeviceType {
        return when {
            DeviceUtil.isTVDevice(context) -> DeviceType.TV
            DeviceUtil.isTabletDevice(context) -> DeviceType.TABLET
            else -> DeviceType.MOBILE
        }
    }

    /**
     * Integer percentage of the media duration, truncated. For example, position 45 with duration
     * 180 gives 4500 / 180 = 25. A null or zero duration yields 0 instead of dividing by zero.
     */
    private val Int.progress: Int
        get() {
            return if ((media?.duration ?: 0) > 0) {
                this * 100 / (media?.duration ?: 1)
            } else {
                0
            }
        }

    /**
     * Configuration and tracker are cleared first, so media with no markers or with tracking
     * disabled ends up with no tracker rather than keeping the previous one.
     */
    private fun init(maxwell: Maxwell?) {
        configuration = null
        tracker = null
        maxwell ?: return

        // A null flag counts as disabled.
        if (maxwell.sessionTrackingEnabled != true) return

        Log.i(TAG, "init Maxwell tracker")

        try {
            // If offer or product matches no enum entry, first throws and the catch below logs it,
            // leaving configuration and tracker null. If create throws instead, configuration
            // stays set but tracker remains null.
            configuration = Configuration(
                Offer.entries.first { it.value == maxwell.offer },
                Product.entries.first { it.value == maxwell.product },
                Device(getDeviceType(context)),
                UserConsent.ENABLED,
                playerConfiguration.advertisingId,
                if (playerConfiguration.environment == FtvPlayerConfiguration.Environment.PROD) {
                    Environment.PROD
                } else {
                    Environment.PREPROD
                }
            )
            // The non-null assertion holds because configuration was assigned just above.
            tracker = trackerFactory.create(context, configuration!!)
        } catch (ex: Exception) {
            Log.e(TAG, "Exception $ex")
        }
    }

    // Sends a playing hit once every 60 position updates.
    private fun maybeSendPlayingHit() {
        // The counter is incremented before this check, so the first playing hit goes out on the
        // 60th update, then on the 120th, and so on.
        if (playedPositionCount % 60 == 0) {
            sendPlayingHit()
        }
    }

    private fun sendPlayingHit() {
        sendHit(
            EventStatus.PLAYING,
            currentPosition,
            currentPosition.progress,
            media?.infoOeuvre?.markers?.maxwell
        )
    }

    /**
     * Any event or action not matched below is ignored.
     */
    override fun invoke(event: FtvPlayerTrackEvent) {
        when (event) {
            is FtvPlayerTrackEvent.VideoInitEvent -> {
                // The reported position is clamped to at least 0, while progress is computed from
                // the unclamped start position.
                when (event.eventType) {
                    is MediaInitEventType.FIRST_IMPRESSION -> sendHit(
                        EventStatus.START,
                        max((event.eventType as MediaInitEventType.FIRST_IMPRESSION).startPosition, 0),
                        (event.eventType as MediaInitEventType.FIRST_IMPRESSION).startPosition.progress,
                        media?.infoOeuvre?.markers?.maxwell
                    )
                    else -> {}
                }
            }
            is FtvPlayerTrackEvent.MediaEvent -> {
                when (event.action) {
                    MediaEventType.STARTED -> {
                        // The media is stored before the timeshift check, so later hits read its
                        // markers either way. When isTimeshiftable is true or null, init is not
                        // run and tracker and configuration keep their previous values.
                        media = event.media
                        if (media?.isTimeshiftable() == false) {
                            Log.i(TAG, "init with ${media?.infoOeuvre?.markers?.maxwell}")
                            init(media?.infoOeuvre?.markers?.maxwell)
                        }
                    }
                    // The end hit reports the last position received, not a position carried by
                    // the stop event.
                    MediaEventType.STOPPED -> sendHit(
                        EventStatus.END,
                        currentPosition,
                        currentPosition.progress,
                        media?.infoOeuvre?.markers?.maxwell
                    )
                    MediaEventType.POSITION_UPDATED -> {
                        currentPosition = event.position ?: 0
                        // The update that makes the count a multiple of 60 triggers a playing hit.
                        playedPositionCount++
                        maybeSendPlayingHit()
                    }
                    else -> {}
                }
            }
            else -> {}
        }
    }

    /**
     * The tracker is released before its reference is dropped. Afterwards hits are still built but
     * not sent until init runs again.
     */
    fun release() {
        media = null
        tracker?.release()
        tracker = null
    }

    /**
     * A null maxwell returns before any hit is built. listOfNotNull drops every optional field
     * that is absent, and a context value matching no NormalizedContext entry is likewise omitted.
     */
    internal fun sendHit(status: EventStatus, position: Int, progress: Int, maxwell: Maxwell?) {
        if (maxwell == null) return
        val hit = EventHit(
            EventType.FEED,
            *listOfNotNull<HitQueryItem<*>>(
                Signalization.Event.Status(status.value),
                Signalization.Event.Duration(position),
                Progress(progress),
                maxwell.duration?.toInt()?.let { Duration(it) },
                maxwell.channel?.let { Channel(it) },
                maxwell.context?.let { maxContext ->
                    NormalizedContext.entries.firstOrNull { it.value == maxContext }
                },
                maxwell.region?.let { Region(it) },
                maxwell.contentStatus?.let { Signalization.Content.Status(it) },
                maxwell.broadcastingType?.let { BroadcastType(it) },
                maxwell.contentType?.let { Signalization.Content.Type(it) },
                maxwell.contentFormat?.let { Format(it) },
                maxwell.category?.let { Category(it) },
                maxwell.contentId?.let { ContentId(it) },
                maxwell.videoSiId?.let { VFId(it) },
                maxwell.mediaSiId?.let { MediaSiId(it) },
                maxwell.originServer?.let { Origin(it) },
                maxwell.daiStatus?.let { DAIActivated(it) },
                maxwell.highlight?.let { Highlight(it) },
                Autostart(playerAttrs.autoStart),
                Id(
                    if ((playerConfiguration.userId?.isNotEmpty() == true)) {
                        // A non-empty userId is used; otherwise publicId is used, falling back to
                        // an empty string. The Id item is therefore always present.
                        playerConfiguration.userId ?: ""
                    } else {
                        playerConfiguration.publicId ?: ""
                    }
                ),
                playerConfiguration.userPartnerId?.let { PartnerId(it) },
                media?.internalMedia?.countryCode?.let { CountryCode(it) },
                maxwell.taxonomyId?.toInt()?.let { Signalization.Taxonomy.Id(it) },
                maxwell.season?.toInt()?.let { Season(it) },
                maxwell.episode?.toInt()?.let { Episode(it) },
                maxwell.availableAt?.let { DiffusionDate(it) },
                maxwell.unavailableAt?.let { RightsEnd(it) },
            ).toTypedArray()
        )
        Log.i(TAG, "sending $hit")
        // The safe call means the hit is only logged when no tracker exists.
        tracker?.send(hit)
    }

    /**
     * value is the string placed in Event.Status; START is sent as "play".
     */
    enum class EventStatus(val value: String) {
        START("play"),
        PLAYING("playing"),
        END("end"),
    }

    companion object {
        private const val TAG = "MaxwellTracker"
    }
}
