/*
 * Turns player events into Piano Analytics hits. invoke routes each FtvPlayerTrackEvent by type to
 * a track method. That method names the feature, an optional cap key and the event name, and hands
 * sendEvent a lazy property builder. sendEvent sends only if the event's media has an enabled
 * Piano marker and, for capped features, the cap key is new for the current media. It then merges
 * properties, posts through the client built in init, stamps the hit time and restarts a 25-minute
 * keep-alive. A MEDIA_SET init event clears the caps, and K7_END runs init.
 */
package fr.telrobex.player.tracking.piano

import android.content.Context

import androidx.annotation.VisibleForTesting

import fr.telrobex.player.config.FtvPlayerAttrs
import fr.telrobex.player.config.FtvPlayerConfiguration
import fr.telrobex.player.core.control.ActionOrigin
import fr.telrobex.player.core.init.FtvMedia
import fr.telrobex.player.core.init.FtvPianoTrackingData
import fr.telrobex.player.core.pip.PiPStartOrigin
import fr.telrobex.player.core.state.TimeshiftState
import fr.telrobex.player.core.video.NoRecommendationCause
import fr.telrobex.player.tracking.consent.FtvConsent
import fr.telrobex.player.tracking.tracker.AccessibilityAction
import fr.telrobex.player.tracking.tracker.ComingNextAction
import fr.telrobex.player.tracking.tracker.DaiAction
import fr.telrobex.player.tracking.tracker.EcoModeEventType
import fr.telrobex.player.tracking.tracker.ErrorAction
import fr.telrobex.player.tracking.tracker.FtvPlayerTrackEvent
import fr.telrobex.player.tracking.tracker.FtvPlayerTrackEventContext
import fr.telrobex.player.tracking.tracker.HighlightAction
import fr.telrobex.player.tracking.tracker.LivechatAction
import fr.telrobex.player.tracking.tracker.MediaEventType
import fr.telrobex.player.tracking.tracker.MediaInitEventType
import fr.telrobex.player.tracking.tracker.MidrollAction
import fr.telrobex.player.tracking.tracker.PauserollAction
import fr.telrobex.player.tracking.tracker.PiPAction
import fr.telrobex.player.tracking.tracker.RecommendationAction
import fr.telrobex.player.tracking.tracker.ReloadType
import fr.telrobex.player.tracking.tracker.SeekAction
import fr.telrobex.player.tracking.tracker.SettingsAction
import fr.telrobex.player.tracking.tracker.SkipIntroAction
import fr.telrobex.player.tracking.tracker.SkipRecapAction
import fr.telrobex.player.tracking.tracker.StartPlayerAction
import fr.telrobex.player.tracking.tracker.TimeshiftAction
import fr.telrobex.player.tracking.tracker.TunnelAction
import fr.telrobex.player.tracking.tracker.TvTunnelZappingAction
import fr.telrobex.player.tracking.tracker.ZappingAction
import fr.telrobex.player.tracking.tracker.ZoomAction
import fr.telrobex.player.ui.display.DisplayMode
import fr.telrobex.player.ui.display.FullScreenCause
import fr.telrobex.player.ui.display.HighlightLocation
import fr.telrobex.player.util.AnalyticsUtil
import fr.telrobex.player.util.UserPrefsUtils
import fr.telrobex.player.util.VersionUtil
import fr.telrobex.player.util.logger.Log
import fr.telrobex.player.webservice.model.gateway.InfoOeuvreVideo
import fr.telrobex.player.webservice.model.gateway.Piano

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import io.piano.analytics.Configuration
import io.piano.analytics.Event
import io.piano.analytics.PianoAnalytics

/**
 * Tracker responsible of sending tracking event to Piano Analytics
 */
class PianoTracker(
    private val context: Context,
    private val attributes: FtvPlayerAttrs,
    private val ftvConsentState: FtvConsent.ConsentState,
    private val loginRequired: Boolean?,
    override val coroutineContext: CoroutineContext
) : (FtvPlayerTrackEvent) -> Unit, CoroutineScope {

    /**
     * Set by init only when canInitTracker accepts the media's Piano marker, and set to null when
     * it refuses. sendEvent calls through it with a safe call, so while it is null events are
     * dropped at the send. They still consume cap keys, stamp lastHitTimestamp and restart the
     * keep-alive.
     */
    private var pianoAnalytics: PianoAnalytics? = null
    /**
     * Copied from FtvPlayerConfiguration in init; it gates the debug line that sendEvent logs for
     * each accepted event, which includes the visitor id.
     */
    private var logEnabled = false
    /**
     * Site, collect domain and visitor id for the client, built in init and passed with every
     * send; init leaves it unchanged when it refuses a media.
     */
    private var configuration: Configuration? = null
    /**
     * Media-level properties from buildGeneralProperties, rebuilt by each successful init and
     * merged into every hit except keep-alive ones.
     */
    private var generalProperties = emptyMap<String, String>()
    /**
     * The single pending keep-alive coroutine; rescheduleKeepAlive cancels it before launching a
     * new one, and release cancels it.
     */
    private var keepAliveJob: Job? = null

    /**
     * Allows to ensure one feature is tracked only once between two different videos
     */
    private val sessionCappedEvents = mutableSetOf<String>()
    /**
     * These four flags limit their hits to once per media without going through CAPPED_FEATURES.
     * Each is set to true on the first matching event, before sendEvent decides whether to send,
     * and only reinitFlags sets it back to false.
     */
    private var beforeLiveProgramDeferredCapped = false
    private var programLiveDeferredCapped = false
    /**
     * Kept apart from the NOT_DISPLAYED flag, so that one DISPLAYED hit and one NOT_DISPLAYED hit
     * can both go out for the same media.
     */
    private var recommendationDisplayedCapped = false
    private var recommendationNotDisplayedCapped = false

    /**
     * Both are true until the first pin or tile click of the current media has been handled. While
     * true, the click handlers send "premier" as status; they clear the flag afterwards even when
     * sendEvent dropped the hit.
     */
    private var firstHighlighPinClick = true
    private var firstHighlighTileClick = true

    /**
     * Wall-clock millis of the last accepted send, or 0 before any send and after release;
     * onPlayerResumed derives the time left before the next keep-alive from it.
     */
    private var lastHitTimestamp = 0L

    /**
     * Builds the properties shared by every hit of a media from the Piano marker and the
     * integrator's FtvPianoTrackingData. Values go through AnalyticsUtil.slugify, except
     * app_version, content_id and pdm_player, which are stored as given. The user and supplier ids
     * are added only when consent is ENABLED and the configured id is non-null. Under any other
     * consent state these keys are absent rather than empty.
     */
    @VisibleForTesting
    internal fun buildGeneralProperties(
        broadcastingType: String?,
        idSite: String,
        integratorInfo: FtvPianoTrackingData
    ): Map<String, String> = mutableMapOf(
        "broadcasting_type" to AnalyticsUtil.slugify(broadcastingType),
        "site_id" to AnalyticsUtil.slugify(idSite),
        "page" to AnalyticsUtil.slugify(integratorInfo.page),
        "page_type" to AnalyticsUtil.slugify(integratorInfo.pageType),
        "visitor_login_status" to AnalyticsUtil.slugify(integratorInfo.visitorLoginStatus?.toString()),
        "app_version" to VersionUtil.getApplicationVersionName(context),
        "player_version" to AnalyticsUtil.slugify("7.16.3"),
        "content_id" to integratorInfo.contentId,
        "pdm_player" to "100"
    ).apply {
        // Both ids are read from FtvPlayerConfiguration when init runs, so a later change to them
        // only reaches hits after the next init.
        if (ftvConsentState == FtvConsent.ConsentState.ENABLED) {
            FtvPlayerConfiguration.userId?.let { put("user_id", it) }
        }
        if (ftvConsentState == FtvConsent.ConsentState.ENABLED) {
            FtvPlayerConfiguration.userPartnerId?.let { put("supplier_id", it) }
        }
    }

    /**
     * Decides whether an event goes out. It returns false when the context has no media, the media
     * has no Piano marker, or that marker has tracking disabled. For a feature in CAPPED_FEATURES,
     * Set.add on the cap key returns true only the first time. With key "fullscreenactivation",
     * the first call records the key and sends; later calls return false until reinitFlags clears
     * the set. The add runs only after the tracking check passes, so a disabled marker never
     * consumes a key.
     */
    private fun shouldSendEvent(
        feature: String,
        cappedName: String,
        context: FtvPlayerTrackEventContext
    ) = context.media?.infoOeuvre?.markers?.piano?.let { piano ->
        piano.isTrackingEnabled && (feature !in CAPPED_FEATURES || sessionCappedEvents.add(cappedName))
    } ?: false

    /**
     * Shared send path for every hit. featureNameCapped defaults to featureName, giving one cap
     * per feature unless the caller passes a finer key. name defaults to "player.interaction" and
     * is overridden for player start, midroll, pauseroll, DAI and keep-alive hits.
     * propertiesBuilder runs only after shouldSendEvent accepts, so rejected events build nothing.
     */
    private fun sendEvent(
        featureName: String,
        featureNameCapped: String = featureName,
        context: FtvPlayerTrackEventContext,
        name: String = "player.interaction",
        propertiesBuilder: () -> Map<String, Any?>
    ) {
        if (shouldSendEvent(featureName, featureNameCapped, context)) {
            if (logEnabled) {
                Log.d(
                    PIANO_TRACKER_TAG,
                    "$name on : $featureName for visitorID : ${UserPrefsUtils.getSafePianoVisitorId(this.context)}"
                )
            }
            // Keep-alive hits carry no properties at all, not even the general ones. Every other
            // hit merges three maps with Kotlin's plus, where the later map wins on equal keys. A
            // "page" key from the builder would be replaced by the general one, and the context's
            // "highlight" replaces both.
            val psp: Map<String, Any?> = when (featureName) {
                FEATURE_KEEP_ALIVE -> emptyMap()
                else -> {
                    val contextProperties = buildGeneralPropertiesFromContext(context)
                    propertiesBuilder() + generalProperties + contextProperties
                }
            }
            // The configuration from init is passed with each hit. If init has not accepted a
            // media, pianoAnalytics is null and nothing is posted, yet the hit time is still
            // stamped and the keep-alive restarted.
            pianoAnalytics?.sendEvent(Event(name, psp), configuration)
            // Stamped and rescheduled after every accepted hit, keep-alive hits included. A
            // keep-alive that goes out therefore schedules the next one a full delay later. The
            // chain runs until another hit, release or a refused send ends it.
            lastHitTimestamp = System.currentTimeMillis()
            rescheduleKeepAlive(context)
        }
    }

    /**
     * Builds the feature-level part of a hit: the feature label plus content, channel, program and
     * midroll fields read from the media's Piano and ad markers. Each field goes through
     * AnalyticsUtil.slugify, so a missing marker still yields the key with slugify's result for
     * null. Optional interaction, status and cause are added only when non-null. Callers add extra
     * maps on top of the result.
     */
    @VisibleForTesting
    private fun buildSpecificProperties(
        feature: String,
        context: FtvPlayerTrackEventContext,
        interaction: String? = null,
        featureStatus: String? = null,
        slugifyFeatureStatus: Boolean = true,
        cause: String? = null
    ) = mutableMapOf(
        LABEL_FEATURE to AnalyticsUtil.slugify(feature),
        "content_type" to AnalyticsUtil.slugify(context.media?.infoOeuvre?.markers?.piano?.contentType),
        "content_status" to AnalyticsUtil.slugify(context.media?.infoOeuvre?.markers?.piano?.contentStatus),
        "channel" to AnalyticsUtil.slugify(context.media?.infoOeuvre?.markers?.piano?.channel),
        "channel_type" to AnalyticsUtil.slugify(context.media?.infoOeuvre?.markers?.piano?.channelType),
        "program" to AnalyticsUtil.slugify(context.media?.infoOeuvre?.markers?.piano?.programName),
        "midroll_enabled" to AnalyticsUtil.slugify(context.media?.infoOeuvre?.markers?.pub?.midroll?.enabled?.toString()),
        "midroll_expected" to AnalyticsUtil.slugify(context.media?.infoOeuvre?.markers?.pub?.midroll?.expected?.toString()),
        "midroll_slots_requested" to AnalyticsUtil.slugify(context.media?.infoOeuvre?.markers?.pub?.midroll?.quantity?.toRequest?.toString()),
        "midroll_slots_expected" to AnalyticsUtil.slugify(context.media?.infoOeuvre?.markers?.pub?.midroll?.quantity?.theoretical?.toString()),
    ).apply {
        // Progression is added only for media that is neither live nor timeshiftable. With no
        // media, both checks compare null with false and fail, so the key is left out.
        if (context.media?.isLive() == false && context.media?.isTimeshiftable() == false) {
            put(
                "progression",
                AnalyticsUtil.slugify(context.media?.let { PianoHelper.getPositionRange(it, context.position) })
            )
        }
        // Callers pass slugifyFeatureStatus = false when the status is already formatted, so it is
        // not transformed a second time. Examples are the audio choice built by slugify itself,
        // seek ranges and speed transitions.
        if (featureStatus != null) {
            put(
                "feature_status",
                if (slugifyFeatureStatus) AnalyticsUtil.slugify(featureStatus) else featureStatus
            )
        }
        if (interaction != null) {
            put("interaction", AnalyticsUtil.slugify(interaction))
        }
        if (cause != null) {
            put("cause", AnalyticsUtil.slugify(cause))
        }
        // Only contexts that report a returned midroll count get this key, and the count is
        // rendered as a whole number.
        context.midrollReturned?.let {
            put("midroll_slots_retrieved", AnalyticsUtil.slugify(it.toInt().toString()))
        }
    }

    /**
     * The single context-derived general property. sendEvent merges it last, so its highlight
     * value overrides any highlight key set before it.
     */
    private fun buildGeneralPropertiesFromContext(context: FtvPlayerTrackEventContext): Map<String, String> {
        return mutableMapOf(
            "highlight" to AnalyticsUtil.slugify(
                context
                    .media
                    ?.infoOeuvre
                    ?.markers
                    ?.piano
                    ?.highlight
            )
        )
    }

    /**
     * The tracker starts only when all of these hold: the marker exists with tracking enabled, a
     * site id and a server are both present, and consent is not DISABLED. Any other consent state
     * passes. This check is what makes the non-null assertions in init hold.
     */
    private fun canInitTracker(piano: Piano?) =
        piano?.isTrackingEnabled == true &&
            piano.idSite != null &&
            piano.server != null &&
            ftvConsentState != FtvConsent.ConsentState.DISABLED

    /**
     * @receiver action origin
     * @return Piano interaction value
     */
    private fun ActionOrigin.getInteraction() =
        when (this) {
            // The when covers each ActionOrigin value with no else branch, so a new origin fails
            // compilation here until it gets a label.
            ActionOrigin.CAST -> "cast"
            ActionOrigin.MEDIA_SESSION -> "mediasession"
            ActionOrigin.UI -> "clic"
        }

    /**
     * Maps the four accessibility actions to their features. None of them is in CAPPED_FEATURES,
     * so each occurrence is sent. Only AUDIO carries an interaction, taken from the action's
     * origin.
     */
    private fun trackAccessibilityEvent(event: FtvPlayerTrackEvent.AccessibilityEvent) {
        when (val action = event.action) {
            is AccessibilityAction.AUDIO -> sendEvent(
                featureName = FEATURE_CHOICE_AUDIO,
                context = event
            ) {
                // The status combines the track language and a PianoHelper tracking name in one
                // slugify call, which is why it is passed with slugifyFeatureStatus = false.
                buildSpecificProperties(
                    feature = FEATURE_CHOICE_AUDIO,
                    context = event,
                    interaction = action.actionOrigin.getInteraction(),
                    featureStatus = AnalyticsUtil.slugify(
                        action.track?.lang,
                        action.track?.let { with(PianoHelper) { it.getTrackingName() } }
                    ),
                    slugifyFeatureStatus = false
                )
            }

            is AccessibilityAction.SHOW -> sendEvent(
                featureName = FEATURE_DISPLAY_SUBTITLE,
                context = event
            ) {
                // With 2 audio tracks and 1 subtitle track the status is "multi_langue". With 1
                // and 1 it is null, and no feature_status key is sent.
                buildSpecificProperties(
                    feature = FEATURE_DISPLAY_SUBTITLE,
                    context = event,
                    featureStatus = if (action.audioTrackNb > 1 || action.subtitleTrackNb > 1) {
                        "multi_langue"
                    } else {
                        null
                    }
                )
            }

            is AccessibilityAction.SETTINGS -> sendEvent(
                featureName = FEATURE_ACCESSIBILITY,
                context = event
            ) {
                buildSpecificProperties(
                    feature = FEATURE_ACCESSIBILITY,
                    context = event
                )
            }

            is AccessibilityAction.SUBTITLE -> sendEvent(
                featureName = "choix_sous_titres",
                context = event
            ) {
                buildSpecificProperties(
                    feature = "choix_sous_titres",
                    context = event
                )
            }
        }
    }

    /**
     * Show and scroll features are capped, with the cap key split by tab: _1 for the first tab and
     * _2 for the others. Per media, at most one show and one scroll per tab kind are sent.
     * CLIC_SHOW_METADATA shares the _1 key with a first-tab show, so whichever of the two comes
     * first for a media blocks the other. Metadata clicks are not capped.
     */
    private fun trackZappingEvent(event: FtvPlayerTrackEvent.ZappingEvent) {
        when (val action = event.action) {
            is ZappingAction.CLIC_SHOW_METADATA -> sendEvent(
                featureName = "affichage_metadonnees_zapette",
                featureNameCapped = "affichage_metadonnees_zapette_1",
                context = event
            ) {
                // Location properties for the tab come from PianoHelper and are merged on top,
                // replacing any equal keys from the specific map.
                buildSpecificProperties(
                    feature = "affichage_metadonnees_zapette",
                    context = event,
                    interaction = "clic"
                ) + PianoHelper.buildLocationProperties(action.tab)
            }

            is ZappingAction.TAB_SHOW_METADATA -> sendEvent(
                featureName = "affichage_metadonnees_zapette",
                featureNameCapped = if (action.isFirstTab) "affichage_metadonnees_zapette_1" else "affichage_metadonnees_zapette_2",
                context = event
            ) {
                buildSpecificProperties(
                    feature = "affichage_metadonnees_zapette",
                    context = event,
                    interaction = "tab"
                ) + PianoHelper.buildLocationProperties(action.tab)
            }

            is ZappingAction.SCROLL_METADATA -> sendEvent(
                featureName = "scroll_metadonnees_zapette",
                featureNameCapped = if (action.isFirstTab) "scroll_metadonnees_zapette_1" else "scroll_metadonnees_zapette_2",
                context = event
            ) {
                buildSpecificProperties(
                    feature = "scroll_metadonnees_zapette",
                    context = event
                ) + PianoHelper.buildLocationProperties(action.tab)
            }

            is ZappingAction.CLIC_METADATA -> sendEvent(
                featureName = "clic_metadonnees_zapette",
                context = event
            ) {
                // The status is the event's program transition and the cause comes from the
                // action; either is omitted when null.
                buildSpecificProperties(
                    feature = "clic_metadonnees_zapette",
                    context = event,
                    featureStatus = event.programTransition,
                    cause = action.cause
                ) + PianoHelper.buildLocationProperties(action.tab)
            }
        }
    }

    /**
     * Display hits are capped by the tracker's own flags rather than CAPPED_FEATURES: once for
     * DISPLAYED and once for NOT_DISPLAYED per media. Clicks, replays and credits returns are sent
     * each time.
     */
    private fun trackRecommendationEvent(event: FtvPlayerTrackEvent.RecommendationEvent) {
        when (val action = event.action) {
            is RecommendationAction.DISPLAYED -> {
                if (!recommendationDisplayedCapped) {
                    // The flag is set before sendEvent runs, so a display that sendEvent refuses
                    // still uses up this media's single allowance.
                    recommendationDisplayedCapped = true
                    // Both values are sent as built, not slugified. Three recommendations from
                    // origins A and B give reco_available "3" and reco_origin "A_B", using each
                    // origin's toString.
                    val map = mapOf(
                        "reco_available" to action.number.toString(),
                        "reco_origin" to action.origin.joinToString("_") { it.toString() }
                    )
                    sendEvent(
                        featureName = "affichage_interface_reco",
                        context = event
                    ) {
                        buildSpecificProperties(
                            feature = "affichage_interface_reco",
                            context = event
                        ) + map
                    }
                }
            }

            is RecommendationAction.NOT_DISPLAYED -> {
                if (!recommendationNotDisplayedCapped) {
                    recommendationNotDisplayedCapped = true
                    val map = mapOf(
                        "reco_available" to action.number.toString(),
                        "reco_origin" to action.origin.joinToString("_") { it.toString() }
                    )
                    // Each no-recommendation cause maps to a fixed label sent as the cause. The
                    // when is exhaustive, so a new cause must be given a label here.
                    val causeLabel = when (action.cause) {
                        NoRecommendationCause.FULLSCREEN_DISABLED -> "fullscreen_desactive"
                        NoRecommendationCause.NO_DATA_RECEIVED -> "absence_recommandation"
                    }
                    sendEvent(
                        featureName = "affichage_interface_reco",
                        context = event
                    ) {
                        buildSpecificProperties(
                            feature = "affichage_interface_reco",
                            context = event,
                            cause = causeLabel
                        ) + map
                    }
                }
            }

            is RecommendationAction.CLICKED -> sendEvent(
                featureName = "choix_interface_reco",
                context = event
            ) {
                buildSpecificProperties(
                    feature = "choix_interface_reco",
                    context = event
                ) + mapOf("reco_origin" to AnalyticsUtil.slugify(action.origin))
            }

            is RecommendationAction.PLAY_AGAIN -> sendEvent(
                featureName = "choix_interface_reco",
                context = event
            ) {
                // cause is "rejouer_only" only when the replay did not come from the
                // recommendation layout. From the layout it is null and the key is omitted.
                buildSpecificProperties(
                    feature = "choix_interface_reco",
                    context = event,
                    featureStatus = "rejouer",
                    cause = "rejouer_only".takeIf { !action.fromRecommendationLayout },
                )
            }

            is RecommendationAction.CREDITS -> {
                // Credits returns are tracked only after the cue point; earlier ones send nothing.
                if (action.afterCuePoint) {
                    sendEvent(
                        featureName = "choix_interface_reco",
                        context = event
                    ) {
                        buildSpecificProperties(
                            feature = "choix_interface_reco",
                            context = event,
                            featureStatus = "retour_generique"
                        )
                    }
                }
            }
        }
    }

    /**
     * Every PiP action produces one "pip" hit, and these are never capped. Only START has a
     * varying interaction, taken from where it was started; STOP and CLOSE_APP report "clic". The
     * status tells activation, deactivation or app closing.
     */
    private fun trackPiPEvent(event: FtvPlayerTrackEvent.PiPEvent) {
        sendEvent(featureName = "pip", context = event) {
            buildSpecificProperties(
                feature = "pip",
                context = event,
                interaction = when (val action = event.action) {
                    is PiPAction.START -> {
                        when (action.origin) {
                            PiPStartOrigin.PLAYER_BUTTON -> "clic"
                            PiPStartOrigin.HOME -> "home"
                            PiPStartOrigin.BACK -> "back"
                        }
                    }
                    else -> "clic"
                },
                featureStatus = when (event.action) {
                    is PiPAction.START -> "activation"
                    is PiPAction.STOP -> "desactivation"
                    is PiPAction.CLOSE_APP -> "fermeture"
                }
            )
        }
    }

    /**
     * These are lifecycle hooks, not hits. MEDIA_SET clears every per-media cap and first-click
     * flag. K7_END builds the client for the event's media; if that media is null, init is skipped
     * and the previous setup stays. Other init types are ignored.
     */
    private fun handleVideoInitEvent(event: FtvPlayerTrackEvent.VideoInitEvent) {
        when (event.eventType) {
            MediaInitEventType.MEDIA_SET -> reinitFlags()
            MediaInitEventType.K7_END -> event.media?.let { init(it) }
            else -> Unit
        }
    }

    /**
     * Resets all per-media state that limits hits. The client, configuration, general properties,
     * keep-alive job and hit timestamp are left as they are.
     */
    private fun reinitFlags() {
        sessionCappedEvents.clear()
        programLiveDeferredCapped = false
        beforeLiveProgramDeferredCapped = false
        recommendationDisplayedCapped = false
        recommendationNotDisplayedCapped = false
        firstHighlighPinClick = true
        firstHighlighTileClick = true
    }

    /**
     * All fullscreen hits share two cap keys, "fullscreenactivation" and
     * "fullscreendesactivation". Per media, at most one activation and one deactivation are sent
     * whatever the interaction: a click activation followed by an orientation activation sends
     * only the first. Entering fullscreen tracks only click and orientation causes; leaving it
     * also tracks back. Other modes and causes send nothing.
     */
    private fun trackFullscreenEvent(event: FtvPlayerTrackEvent.FullScreenEvent) {
        when (event.displayMode) {
            DisplayMode.Fullscreen -> {
                if (event.fullScreenCause == FullScreenCause.CLICK) {
                    sendEvent(
                        featureName = "fullscreen",
                        featureNameCapped = "fullscreen" + "activation",
                        context = event
                    ) {
                        buildSpecificProperties(
                            feature = "fullscreen",
                            context = event,
                            interaction = "clic",
                            featureStatus = "activation"
                        )
                    }
                } else if (event.fullScreenCause == FullScreenCause.ORIENTATION) {
                    sendEvent(
                        featureName = "fullscreen",
                        featureNameCapped = "fullscreen" + "activation",
                        context = event
                    ) {
                        buildSpecificProperties(
                            feature = "fullscreen",
                            context = event,
                            interaction = "changement_orientation",
                            featureStatus = "activation"
                        )
                    }
                }
            }
            DisplayMode.Inline -> {
                when (event.fullScreenCause) {
                    FullScreenCause.CLICK -> {
                        sendEvent(
                            featureName = "fullscreen",
                            featureNameCapped = "fullscreen" + "desactivation",
                            context = event
                        ) {
                            buildSpecificProperties(
                                feature = "fullscreen",
                                context = event,
                                interaction = "clic",
                                featureStatus = "desactivation"
                            )
                        }
                    }
                    FullScreenCause.ORIENTATION -> {
                        sendEvent(
                            featureName = "fullscreen",
                            featureNameCapped = "fullscreen" + "desactivation",
                            context = event
                        ) {
                            buildSpecificProperties(
                                feature = "fullscreen",
                                context = event,
                                interaction = "changement_orientation",
                                featureStatus = "desactivation"
                            )
                        }
                    }
                    FullScreenCause.BACK -> {
                        sendEvent(
                            featureName = "fullscreen",
                            featureNameCapped = "fullscreen" + "desactivation",
                            context = event
                        ) {
                            buildSpecificProperties(
                                feature = "fullscreen",
                                context = event,
                                interaction = "back",
                                featureStatus = "desactivation"
                            )
                        }
                    }
                    else -> {
                        // do nothing
                    }
                }
            }
            else -> {
                // do nothing
            }
        }
    }

    /**
     * Only moves into the past program or the current program produce a hit, each at most once per
     * media through its own flag. The status names which of the two was reached.
     */
    private fun handleTimeshiftingStateChanged(event: FtvPlayerTrackEvent.TimeshiftEvent) {
        val action = event.action
        if (action is TimeshiftAction.STATE_CHANGE) {
            if (action.state == TimeshiftState.BEFORE_PROGRAM || action.state == TimeshiftState.CURRENT_PROGRAM) {
                if (shouldSendTimeshiftingStateChangedEvent(action)) {
                    sendEvent(
                        featureName = FEATURE_TIMESHIFTING_BEFORE_AFTER_PROGRAM,
                        context = event
                    ) {
                        buildSpecificProperties(
                            feature = FEATURE_TIMESHIFTING_BEFORE_AFTER_PROGRAM,
                            context = event,
                            featureStatus = if (action.state == TimeshiftState.CURRENT_PROGRAM) {
                                DIFFERED_LIVE_PROGRAM
                            } else {
                                "programme_passe"
                            }
                        )
                    }
                }
            }
        }
    }

    /**
     * Checks and sets the matching flag in one step. The first call for a state returns true, and
     * later calls return false until reinitFlags runs. Other states return false without touching
     * either flag.
     */
    private fun shouldSendTimeshiftingStateChangedEvent(action: TimeshiftAction.STATE_CHANGE): Boolean {
        return if (action.state == TimeshiftState.BEFORE_PROGRAM && !beforeLiveProgramDeferredCapped) {
            beforeLiveProgramDeferredCapped = true
            true
        } else if (action.state == TimeshiftState.CURRENT_PROGRAM && !programLiveDeferredCapped) {
            programLiveDeferredCapped = true
            true
        } else {
            false
        }
    }

    /**
     * Go-to-live and go-to-beginning are capped by feature name. The two seek kinds share the
     * feature "timeshifting_seek" but use distinct keys, "timeshifting_seekretour_au_direct" and
     * "timeshifting_seek_seek", so one of each can be sent per media. State changes go to their
     * own handler, and other actions send nothing.
     */
    private fun trackTimeshiftEvent(event: FtvPlayerTrackEvent.TimeshiftEvent) {
        when (val action = event.action) {
            is TimeshiftAction.CLICK_LIVE -> {
                sendEvent(
                    featureName = FEATURE_TIMESHIFTING_GOTO_LIVE,
                    context = event
                ) {
                    buildSpecificProperties(
                        feature = FEATURE_TIMESHIFTING_GOTO_LIVE,
                        context = event
                    )
                }
            }

            is TimeshiftAction.CLICK_BEGINNING -> {
                sendEvent(
                    featureName = FEATURE_TIMESHIFTING_GOTO_BEGIN,
                    context = event
                ) {
                    buildSpecificProperties(
                        feature = FEATURE_TIMESHIFTING_GOTO_BEGIN,
                        context = event
                    )
                }
            }

            is TimeshiftAction.SEEK_LIVE -> {
                sendEvent(
                    featureName = FEATURE_TIMESHIFTING_SEEK,
                    featureNameCapped = FEATURE_TIMESHIFTING_SEEK + SECTION_TIMESHIFTING_GOTO_LIVE,
                    context = event
                ) {
                    buildSpecificProperties(
                        feature = FEATURE_TIMESHIFTING_SEEK,
                        context = event,
                        interaction = "clic",
                        featureStatus = SECTION_TIMESHIFTING_GOTO_LIVE
                    )
                }
            }

            is TimeshiftAction.SEEK -> {
                // PianoHelper turns the seek percent into a status before the send, so it is
                // computed even if the send is then refused.
                val status = PianoHelper.formatSeekPositionRange(action.seekPercent)
                sendEvent(
                    featureName = FEATURE_TIMESHIFTING_SEEK,
                    featureNameCapped = FEATURE_TIMESHIFTING_SEEK + SUFFIX_SEEK_STATUS,
                    context = event
                ) {
                    buildSpecificProperties(
                        feature = FEATURE_TIMESHIFTING_SEEK,
                        context = event,
                        interaction = "clic",
                        featureStatus = status
                    )
                }
            }

            is TimeshiftAction.STATE_CHANGE -> handleTimeshiftingStateChanged(event)
            else -> {}
        }
    }

    /**
     * Display hits are capped per location. The sent feature is always the display feature, but
     * the cap key is the panel key for PANEL and the timeline key for every other location. This
     * allows one display of each kind per media. Pin and tile clicks are never capped and mark the
     * first click of each kind.
     */
    private fun trackHighlightEvent(event: FtvPlayerTrackEvent.HighlightEvent) {
        when (val action = event.action) {
            is HighlightAction.DISPLAYED -> {
                val location = action.highlightLocation
                val feature = if (location == HighlightLocation.PANEL) {
                    FEATURE_DISPLAY_HIGHLIGHT_PANEL
                } else {
                    FEATURE_DISPLAY_HIGHLIGHT_TIMELINE
                }
                sendEvent(
                    featureName = FEATURE_DISPLAY_HIGHLIGHT,
                    featureNameCapped = feature,
                    context = event
                ) {
                    buildSpecificProperties(
                        feature = FEATURE_DISPLAY_HIGHLIGHT,
                        context = event,
                    ) + PianoHelper.buildLocationProperties(location.toString())
                }
            }

            is HighlightAction.PIN_CLICK -> {
                // Later clicks pass an empty status string, which still adds the feature_status
                // key rather than omitting it.
                val status = if (firstHighlighPinClick) {
                    "premier"
                } else {
                    ""
                }
                sendEvent(
                    featureName = FEATURE_CLICK_HIGHLIGHT_PIN,
                    context = event
                ) {
                    buildSpecificProperties(
                        feature = FEATURE_CLICK_HIGHLIGHT_PIN,
                        context = event,
                        featureStatus = status
                    )
                }
                // Cleared after the call whether or not sendEvent sent anything.
                firstHighlighPinClick = false
            }

            is HighlightAction.TILE_CLICK -> {
                val status = if (firstHighlighTileClick) {
                    "premier"
                } else {
                    ""
                }
                sendEvent(
                    featureName = FEATURE_CLICK_HIGHLIGHT_TILE,
                    context = event
                ) {
                    buildSpecificProperties(
                        feature = FEATURE_CLICK_HIGHLIGHT_TILE,
                        context = event,
                        featureStatus = status
                    ) + PianoHelper.buildLocationProperties(action.highlightLocation.toString())
                }
                firstHighlighTileClick = false
            }
        }
    }

    /**
     * Tracks a seek once its outcome is known, and ignores start notifications. Button seeks
     * report "clic", gesture seeks "gesture", and end-of-seek has no interaction. Statuses arrive
     * preformatted, so they are not slugified again.
     */
    private fun trackSeekEvent(event: FtvPlayerTrackEvent.SeekEvent) {
        if (event.action == SeekAction.ON_START_SEEK) return

        val interaction = when (event.action) {
            SeekAction.CLICK_FORWARD, SeekAction.CLICK_BACKWARD -> "clic"
            SeekAction.CLICK_FORWARD_FROM_GESTURE, SeekAction.CLICK_BACKWARD_FROM_GESTURE -> "gesture"
            else -> null
        }
        val status = when (event.action) {
            SeekAction.ON_END_SEEK -> {
                // The end-of-seek status is "seek_" followed by the PianoHelper range for the seek
                // position.
                val range = PianoHelper.getPositionRange(event.media!!, event.seekPosition)
                "seek_$range"
            }
            else -> PianoHelper.formatForwardBackwardSeekStatus(event)
        }
        // The cap key suffix is "_seek" for end-of-seek. Otherwise it is PianoHelper's capped
        // status, so forward and backward seeks are capped under their own keys.
        val suffix = when (event.action) {
            SeekAction.ON_END_SEEK -> SUFFIX_SEEK_STATUS
            else -> PianoHelper.formatForwardBackwardSeekCappedStatus(event)
        }
        // Forward and backward seeks on timeshiftable media count as timeshift seeks, while
        // end-of-seek always counts as a plain seek. An end-of-seek is therefore capped under
        // "seek_seek", separate from the timeshift handler's "timeshifting_seek_seek".
        val currentFeature = if (event.action != SeekAction.ON_END_SEEK && event.media?.isTimeshiftable() == true) {
            FEATURE_TIMESHIFTING_SEEK
        } else {
            FEATURE_SEEK
        }
        val capped = currentFeature + suffix
        sendEvent(
            featureName = currentFeature,
            featureNameCapped = capped,
            context = event
        ) {
            buildSpecificProperties(
                feature = currentFeature,
                context = event,
                interaction = interaction,
                featureStatus = status,
                slugifyFeatureStatus = false
            )
        }
    }

    /**
     * Among media events only the back arrow is tracked, and its hit is not capped.
     */
    private fun trackMediaEvent(event: FtvPlayerTrackEvent.MediaEvent) {
        if (event.action == MediaEventType.BACK_ARROW_PRESSED) {
            sendEvent(
                featureName = "back",
                context = event
            ) {
                buildSpecificProperties(
                    feature = "back",
                    context = event,
                    interaction = "clic"
                )
            }
        }
    }

    /**
     * The intro skip display is in CAPPED_FEATURES and goes out once per media; clicks on it are
     * sent every time.
     */
    private fun trackSkipIntroEvent(event: FtvPlayerTrackEvent.SkipIntroEvent) {
        when (event.action) {
            SkipIntroAction.SHOW -> sendEvent(
                featureName = FEATURE_DISPLAY_SKIP_INTRO,
                context = event
            ) {
                buildSpecificProperties(
                    feature = FEATURE_DISPLAY_SKIP_INTRO,
                    context = event
                )
            }

            SkipIntroAction.CLICK -> sendEvent(
                featureName = FEATURE_CLICK_SKIP_INTRO,
                context = event
            ) {
                buildSpecificProperties(
                    feature = FEATURE_CLICK_SKIP_INTRO,
                    context = event
                )
            }
        }
    }

    /**
     * As for the intro, the recap skip display is sent once per media and each click is sent.
     */
    private fun trackSkipRecapEvent(event: FtvPlayerTrackEvent.SkipRecapEvent) {
        when (event.action) {
            SkipRecapAction.SHOW -> sendEvent(
                featureName = FEATURE_DISPLAY_SKIP_PREVIOUSLY,
                context = event
            ) {
                buildSpecificProperties(
                    feature = FEATURE_DISPLAY_SKIP_PREVIOUSLY,
                    context = event
                )
            }

            SkipRecapAction.CLICK -> sendEvent(
                featureName = FEATURE_CLICK_SKIP_PREVIOUSLY,
                context = event
            ) {
                buildSpecificProperties(
                    feature = FEATURE_CLICK_SKIP_PREVIOUSLY,
                    context = event
                )
            }
        }
    }

    /**
     * The coming-next display is capped per media, while each click on it is sent.
     */
    private fun trackComingNextEvent(event: FtvPlayerTrackEvent.ComingNextEvent) {
        when (event.action) {
            ComingNextAction.SHOW -> sendEvent(
                featureName = FEATURE_DISPLAY_COMING_NEXT,
                context = event
            ) {
                buildSpecificProperties(
                    feature = FEATURE_DISPLAY_COMING_NEXT,
                    context = event
                )
            }

            ComingNextAction.CLIC -> sendEvent(
                featureName = FEATURE_CLIC_COMING_NEXT,
                context = event
            ) {
                buildSpecificProperties(
                    feature = FEATURE_CLIC_COMING_NEXT,
                    context = event
                )
            }
        }
    }

    /**
     * Only the reload interface being shown is tracked, and the feature is not capped.
     */
    private fun trackReloadEvent(event: FtvPlayerTrackEvent.ReloadEvent) {
        if (event.eventType == ReloadType.SHOW) {
            sendEvent(
                featureName = "affichage_interface_reload",
                context = event
            ) {
                buildSpecificProperties(
                    feature = "affichage_interface_reload",
                    context = event
                )
            }
        }
    }

    /**
     * Only the retry prompt is tracked, with the error code as status. The status falls back to an
     * empty string when the event has no exception or code.
     */
    private fun trackErrorEvent(event: FtvPlayerTrackEvent.ErrorEvent) {
        when (event.action) {
            ErrorAction.ON_SHOW_RETRY -> sendEvent(
                featureName = FEATURE_RETRY,
                context = event
            ) {
                buildSpecificProperties(
                    feature = FEATURE_RETRY,
                    context = event,
                    featureStatus = (event.exception?.error?.code ?: "").toString()
                )
            }
            else -> {}
        }
    }

    /**
     * Every download error is sent, with its error code as status.
     */
    private fun trackDownloadErrorEvent(event: FtvPlayerTrackEvent.DownloadErrorEvent) {
        sendEvent(
            featureName = "erreur_telechargement",
            context = event
        ) {
            buildSpecificProperties(
                feature = "erreur_telechargement",
                context = event,
                featureStatus = event.errorCode.toString()
            )
        }
    }

    /**
     * Layout display reports whether eco mode is active, and toggling reports activation or
     * deactivation. The Wi-Fi settings hit has no status. None of these is capped.
     */
    private fun trackEcoModeEvent(event: FtvPlayerTrackEvent.EcoModeEvent) {
        when (val type = event.evenType) {
            is EcoModeEventType.LAYOUT_DISPLAYED -> {
                sendEvent(
                    featureName = "affichage_player_green",
                    context = event
                ) {
                    buildSpecificProperties(
                        feature = "affichage_player_green",
                        context = event,
                        featureStatus = if (type.enable) {
                            "active"
                        } else {
                            "desactive"
                        }
                    )
                }
            }

            is EcoModeEventType.ENABLE_DISABLE -> {
                sendEvent(
                    featureName = "choix_player_green",
                    context = event
                ) {
                    buildSpecificProperties(
                        feature = "choix_player_green",
                        context = event,
                        featureStatus = if (type.enable) {
                            "activation"
                        } else {
                            "desactivation"
                        }
                    )
                }
            }

            is EcoModeEventType.WIFI_SETTING -> {
                sendEvent(
                    featureName = "parametres_wifi",
                    context = event
                ) {
                    buildSpecificProperties(
                        feature = "parametres_wifi",
                        context = event
                    )
                }
            }
        }
    }

    /**
     * DAI start and stop map to before-ads and after-ads hits under the "player.dai" event name.
     */
    private fun trackDaiEvent(event: FtvPlayerTrackEvent.DaiEvent) {
        when (event.action) {
            is DaiAction.DAI_START -> sendDaiBeforeAdsEvent(event)
            is DaiAction.DAI_STOP -> sendDaiAfterAdsEvent(event)
        }
    }

    /**
     * The DAI type is read only when the media info is an InfoOeuvreVideo. For other info, or a
     * missing video, the status is null and omitted. PianoHelper video properties are merged last.
     */
    private fun sendDaiBeforeAdsEvent(event: FtvPlayerTrackEvent.DaiEvent) {
        sendEvent(
            featureName = FEATURE_DAI_BEFORE_ADS,
            context = event,
            name = "player.dai"
        ) {
            buildSpecificProperties(
                feature = FEATURE_DAI_BEFORE_ADS,
                context = event,
                featureStatus = (event.media?.infoOeuvre as? InfoOeuvreVideo)
                    ?.video
                    ?.daiType
            ) + PianoHelper.buildVideoAdditionalProperties(event)
        }
    }

    private fun sendDaiAfterAdsEvent(event: FtvPlayerTrackEvent.DaiEvent) {
        sendEvent(
            featureName = FEATURE_DAI_AFTER_ADS,
            context = event,
            name = "player.dai"
        ) {
            buildSpecificProperties(
                feature = FEATURE_DAI_AFTER_ADS,
                context = event,
                featureStatus = (event.media?.infoOeuvre as? InfoOeuvreVideo)
                    ?.video
                    ?.daiType
            ) + PianoHelper.buildVideoAdditionalProperties(event)
        }
    }

    /**
     * Pauseroll hits use the "player.pauseroll" event name, and each of the three starts maps to
     * its own feature.
     */
    private fun trackPauserollEvent(event: FtvPlayerTrackEvent.PauserollEvent) {
        when (event.action) {
            is PauserollAction.START_WITHOUT_ADS -> sendPauserollWithoutAds(event)
            is PauserollAction.START_BEFORE_ADS -> sendPauserollBeforeAds(event)
            is PauserollAction.START_AFTER_ADS -> sendPauserollAfterAds(event)
        }
    }

    /**
     * Only the no-ads variant carries a cause, from PianoHelper. Category and then video
     * properties are merged on top of the specific map in that order.
     */
    private fun sendPauserollWithoutAds(event: FtvPlayerTrackEvent.PauserollEvent) {
        sendEvent(
            featureName = FEATURE_PAUSEROLL_WITHOUT_ADS,
            context = event,
            name = "player.pauseroll"
        ) {
            buildSpecificProperties(
                feature = FEATURE_PAUSEROLL_WITHOUT_ADS,
                context = event,
                cause = PianoHelper.getPauserollNoAdsCause(event)
            ) + PianoHelper.buildCategoriesProperties(event) + PianoHelper.buildVideoAdditionalProperties(event)
        }
    }

    /**
     * The before-ads hit has no cause and adds the same category and video properties as the
     * no-ads one.
     */
    private fun sendPauserollBeforeAds(event: FtvPlayerTrackEvent.PauserollEvent) {
        sendEvent(
            featureName = FEATURE_PAUSEROLL_BEFORE_ADS,
            context = event,
            name = "player.pauseroll"
        ) {
            buildSpecificProperties(
                feature = FEATURE_PAUSEROLL_BEFORE_ADS,
                context = event
            ) + PianoHelper.buildCategoriesProperties(event) + PianoHelper.buildVideoAdditionalProperties(event)
        }
    }

    /**
     * Sent under its own after-ads feature, with the same event name and merged maps as the other
     * pauseroll hits.
     */
    private fun sendPauserollAfterAds(event: FtvPlayerTrackEvent.PauserollEvent) {
        sendEvent(
            featureName = FEATURE_PAUSEROLL_AFTER_ADS,
            context = event,
            name = "player.pauseroll"
        ) {
            buildSpecificProperties(
                feature = FEATURE_PAUSEROLL_AFTER_ADS,
                context = event
            ) + PianoHelper.buildCategoriesProperties(event) + PianoHelper.buildVideoAdditionalProperties(event) +
                PianoHelper.buildVideoAdditionalProperties(event)
        }
    }

    /**
     * A capping notice is reported like a start without ads, sharing its feature and cause lookup.
     * Midroll hits use the "player.midroll" name and are not capped.
     */
    private fun trackMidrollEvent(event: FtvPlayerTrackEvent.MidrollEvent) {
        when (event.action) {
            is MidrollAction.START_WITHOUT_ADS, MidrollAction.ON_CAPPING -> sendMidrollWithoutAds(
                event
            )

            is MidrollAction.START_BEFORE_ADS -> sendMidrollBeforeAds(event)
            is MidrollAction.START_AFTER_ADS -> sendMidrollAfterAds(event)
        }
    }

    private fun sendMidrollWithoutAds(event: FtvPlayerTrackEvent.MidrollEvent) {
        sendEvent(
            featureName = FEATURE_MIDROLL_WITHOUT_ADS,
            context = event,
            name = "player.midroll"
        ) {
            buildSpecificProperties(
                feature = FEATURE_MIDROLL_WITHOUT_ADS,
                context = event,
                cause = PianoHelper.getMidrollNoAdsCause(event)
            ) + PianoHelper.buildCategoriesProperties(event) + PianoHelper.buildVideoAdditionalProperties(event)
        }
    }

    /**
     * Before-ads and after-ads midroll hits add PianoHelper ad properties after the category and
     * video maps, so ad keys win on equal keys.
     */
    private fun sendMidrollBeforeAds(event: FtvPlayerTrackEvent.MidrollEvent) {
        sendEvent(
            featureName = FEATURE_MIDROLL_BEFORE_ADS,
            context = event,
            name = "player.midroll"
        ) {
            buildSpecificProperties(
                feature = FEATURE_MIDROLL_BEFORE_ADS,
                context = event
            ) + PianoHelper.buildCategoriesProperties(event) + PianoHelper.buildVideoAdditionalProperties(event) +
                PianoHelper.buildMidrollAdsProperties(event)
        }
    }

    private fun sendMidrollAfterAds(event: FtvPlayerTrackEvent.MidrollEvent) {
        sendEvent(
            featureName = FEATURE_MIDROLL_AFTER_ADS,
            context = event,
            name = "player.midroll"
        ) {
            buildSpecificProperties(
                feature = FEATURE_MIDROLL_AFTER_ADS,
                context = event
            ) + PianoHelper.buildCategoriesProperties(event) + PianoHelper.buildVideoAdditionalProperties(event) +
                PianoHelper.buildMidrollAdsProperties(event)
        }
    }

    /**
     * Player starts are split by ad situation into three features, all under the "player.start"
     * event name.
     */
    private fun trackPlayerStartEvent(event: FtvPlayerTrackEvent.PlayerStartEvent) {
        when (event.startPlayerAction) {
            is StartPlayerAction.WITHOUT_ADS -> sendStartPlayerWithoutAdsEvent(event)
            is StartPlayerAction.BEFORE_ADS -> sendStartPlayerBeforeAdsEvent(event)
            is StartPlayerAction.AFTER_ADS -> sendStartPlayerAfterAdsEvent(event)
        }
    }

    private fun sendStartPlayerWithoutAdsEvent(event: FtvPlayerTrackEvent.PlayerStartEvent) {
        sendEvent(
            featureName = FEATURE_START_PLAYER_WITHOUT_ADS,
            context = event,
            name = "player.start"
        ) {
            buildSpecificProperties(
                feature = FEATURE_START_PLAYER_WITHOUT_ADS,
                context = event
            )
        }
    }

    private fun sendStartPlayerBeforeAdsEvent(event: FtvPlayerTrackEvent.PlayerStartEvent) {
        sendEvent(
            featureName = FEATURE_START_PLAYER_BEFORE_ADS,
            context = event,
            name = "player.start"
        ) {
            buildSpecificProperties(
                feature = FEATURE_START_PLAYER_BEFORE_ADS,
                context = event
            )
        }
    }

    private fun sendStartPlayerAfterAdsEvent(event: FtvPlayerTrackEvent.PlayerStartEvent) {
        sendEvent(
            featureName = FEATURE_START_PLAYER_AFTER_ADS,
            context = event,
            name = "player.start"
        ) {
            buildSpecificProperties(
                feature = FEATURE_START_PLAYER_AFTER_ADS,
                context = event
            )
        }
    }

    /**
     * Settings displays and choices are never capped. Speed statuses come preformatted from
     * PianoHelper, and the quality display sends the current value unchanged, all with
     * slugifyFeatureStatus = false. The menu display and the quality choice carry no status.
     */
    private fun trackSettingsEvent(event: FtvPlayerTrackEvent.SettingsEvent) {
        when (event.action) {
            SettingsAction.SHOW -> {
                sendEvent(
                    featureName = FEATURE_DISPLAY_PARAMETERS,
                    context = event,
                ) {
                    buildSpecificProperties(
                        feature = FEATURE_DISPLAY_PARAMETERS,
                        context = event
                    )
                }
            }
            SettingsAction.SHOW_SPEED -> sendEvent(
                featureName = FEATURE_DISPLAY_QUALITY_READING,
                context = event
            ) {
                buildSpecificProperties(
                    feature = FEATURE_DISPLAY_QUALITY_READING,
                    context = event,
                    featureStatus = PianoHelper.formatCurrentSettingsSpeed(event),
                    slugifyFeatureStatus = false
                )
            }
            SettingsAction.CLIC_SPEED -> sendEvent(
                featureName = FEATURE_CLICK_QUALITY_READING,
                context = event
            ) {
                buildSpecificProperties(
                    feature = FEATURE_CLICK_QUALITY_READING,
                    context = event,
                    featureStatus = PianoHelper.formatSettingsSpeedTransition(event),
                    slugifyFeatureStatus = false
                )
            }
            SettingsAction.SHOW_QUALITY -> sendEvent(
                featureName = FEATURE_DISPLAY_QUALITY,
                context = event
            ) {
                buildSpecificProperties(
                    feature = FEATURE_DISPLAY_QUALITY,
                    context = event,
                    featureStatus = event.currentValue,
                    slugifyFeatureStatus = false
                )
            }
            SettingsAction.CLIC_QUALITY -> sendEvent(
                featureName = FEATURE_CLICK_QUALITY,
                context = event
            ) {
                buildSpecificProperties(
                    feature = FEATURE_CLICK_QUALITY,
                    context = event
                )
            }
        }
    }

    /**
     * Zooming in is reported as "fill" and zooming out as "fit". The when is exhaustive over
     * ZoomAction.
     */
    private fun trackZoomEvent(event: FtvPlayerTrackEvent.ZoomEvent) {
        val status = when (event.action) {
            ZoomAction.ZOOM_IN -> "fill"
            ZoomAction.ZOOM_OUT -> "fit"
        }
        sendEvent(
            featureName = "zoom",
            context = event
        ) {
            buildSpecificProperties(
                feature = "zoom",
                context = event,
                featureStatus = status
            )
        }
    }

    /**
     * Next and previous share one uncapped feature and are told apart by the status, "next" or
     * "previous", which invoke passes in.
     */
    private fun trackPrevNextEvent(
        context: FtvPlayerTrackEventContext,
        feature: String
    ) {
        sendEvent(
            featureName = "next_previous_tunnel",
            context = context
        ) {
            buildSpecificProperties(
                feature = "next_previous_tunnel",
                context = context,
                featureStatus = feature
            )
        }
    }

    /**
     * Welcome display and click are sent each time. Chat and timeline displays and interactions
     * are in CAPPED_FEATURES, so one of each is sent per media.
     */
    private fun trackLivechatEvent(event: FtvPlayerTrackEvent.LivechatEvent) {
        when (event.action) {
            LivechatAction.ON_SHOW_WELCOME -> {
                sendEvent(
                    featureName = "affichage_livechat_welcome",
                    context = event
                ) {
                    buildSpecificProperties(
                        feature = "affichage_livechat_welcome",
                        context = event,
                    )
                }
            }

            LivechatAction.CLIC_CTA_WELCOME -> {
                sendEvent(
                    featureName = "clic_livechat_welcome",
                    context = event
                ) {
                    buildSpecificProperties(
                        feature = "clic_livechat_welcome",
                        context = event,
                    )
                }
            }

            LivechatAction.ON_SHOW_CHAT -> {
                sendEvent(
                    featureName = "affichage_livechat_chat",
                    context = event
                ) {
                    buildSpecificProperties(
                        feature = "affichage_livechat_chat",
                        context = event,
                    )
                }
            }

            LivechatAction.ON_SEND_MESSAGE -> {
                sendEvent(
                    featureName = "interaction_livechat_chat",
                    context = event
                ) {
                    buildSpecificProperties(
                        feature = "interaction_livechat_chat",
                        context = event,
                    )
                }
            }

            LivechatAction.ON_SHOW_TIMELINE -> {
                sendEvent(
                    featureName = "affichage_livechat_timeline",
                    context = event
                ) {
                    buildSpecificProperties(
                        feature = "affichage_livechat_timeline",
                        context = event,
                    )
                }
            }

            LivechatAction.ON_INTERACT_WITH_TIMELINE -> {
                sendEvent(
                    featureName = "interaction_livechat_timeline",
                    context = event
                ) {
                    buildSpecificProperties(
                        feature = "interaction_livechat_timeline",
                        context = event
                    )
                }
            }
        }
    }

    /**
     * Fixed actions are compared by equality, and EXPANDED and AUTO_PLAY_CLICK by type. Teaser
     * display, interface display and scroll are capped per media. Video choice and autoplay
     * toggles are sent each time, the toggle with an activation or deactivation status. Any other
     * action sends nothing.
     */
    private fun trackTunnelEvent(event: FtvPlayerTrackEvent.TunnelEvent) {
        val action = event.action
        if (action == TunnelAction.ENABLED) {
            sendEvent(
                featureName = "affichage_amorce_tunnel",
                context = event
            ) {
                buildSpecificProperties(
                    feature = "affichage_amorce_tunnel",
                    context = event
                )
            }
        } else if (action == TunnelAction.SCROLL) {
            sendEvent(
                featureName = "scroll_interface_tunnel",
                context = event
            ) {
                buildSpecificProperties(
                    feature = "scroll_interface_tunnel",
                    context = event
                )
            }
        } else if (action is TunnelAction.EXPANDED) {
            sendEvent(
                featureName = "affichage_interface_tunnel",
                context = event
            ) {
                buildSpecificProperties(
                    feature = "affichage_interface_tunnel",
                    context = event
                )
            }
        } else if (action == TunnelAction.CLICK) {
            sendEvent(
                featureName = "choix_video_tunnel",
                context = event
            ) {
                buildSpecificProperties(
                    feature = "choix_video_tunnel",
                    context = event
                )
            }
        } else if (action is TunnelAction.AUTO_PLAY_CLICK) {
            sendEvent(
                featureName = "enchainement_auto_tunnel",
                context = event
            ) {
                buildSpecificProperties(
                    feature = "enchainement_auto_tunnel",
                    context = event,
                    featureStatus = if (action.enabled) {
                        "activation"
                    } else {
                        "desactivation"
                    }
                )
            }
        }
    }

    /**
     * Display and scroll of the TV tunnel zapper are capped per media. A click is always sent,
     * with the program transition as status and a tab property from PianoHelper.
     */
    private fun trackTvTunnelZappingEvent(event: FtvPlayerTrackEvent.TvTunnelZappingEvent) {
        when (val action = event.action) {
            TvTunnelZappingAction.SHOW -> sendEvent(
                featureName = "affichage_zapette_tunnel_tv",
                context = event
            ) {
                buildSpecificProperties(
                    feature = "affichage_zapette_tunnel_tv",
                    context = event
                )
            }

            TvTunnelZappingAction.SCROLL -> sendEvent(
                featureName = "scroll_zapette_tunnel_tv",
                context = event
            ) {
                buildSpecificProperties(
                    feature = "scroll_zapette_tunnel_tv",
                    context = event
                )
            }

            is TvTunnelZappingAction.CLICK -> sendEvent(
                featureName = "clic_zapette_tunnel_tv",
                context = event
            ) {
                buildSpecificProperties(
                    feature = "clic_zapette_tunnel_tv",
                    context = event,
                    featureStatus = action.programTransition
                ) + PianoHelper.buildTabProperty(action)
            }
        }
    }

    /**
     * Send a keep alive event
     */
    internal fun trackKeepAliveEvent(context: FtvPlayerTrackEventContext) {
        // Goes through sendEvent like any hit, so it still needs an enabled Piano marker on the
        // context's media. The builder is never called, because sendEvent replaces keep-alive
        // properties with an empty map.
        sendEvent(
            featureName = FEATURE_KEEP_ALIVE,
            context = context,
            name = "player.keepalive"
        ) {
            emptyMap()
        }
    }

    /**
     * Reschedule keep alive according to the delay time.
     */
    private fun rescheduleKeepAlive(
        context: FtvPlayerTrackEventContext,
        delayMillis: Long = PIANO_KEEP_ALIVE_DELAY_MILLIS
    ) {
        // Cancelling first keeps at most one keep-alive pending, so every accepted hit pushes the
        // next keep-alive back to a full delay. The keep-alive is sent with the context of the
        // latest hit, captured here.
        keepAliveJob?.cancel()
        keepAliveJob = launch(coroutineContext) {
            // The default delay is 25 minutes: 25 × 60 × 1000 = 1,500,000 ms.
            delay(delayMillis)
            trackKeepAliveEvent(context)
        }
    }

    /**
     * Sets up the client for one media; it runs at K7_END and can also be called directly. When
     * canInitTracker refuses, only the client is cleared, so hits are dropped until a later init
     * succeeds.
     */
    fun init(ftvMedia: FtvMedia) {
        val piano = ftvMedia.infoOeuvre?.markers?.piano
        if (canInitTracker(piano)) {
            logEnabled = FtvPlayerConfiguration.logEnabled
            // The client comes from PianoAnalytics.getInstance. Site, domain and visitor are
            // attached to each hit through the configuration built below.
            pianoAnalytics = PianoAnalytics.getInstance(context)
            // The non-null assertions rely on canInitTracker having checked the marker, site id
            // and server just above. The visitor id comes from UserPrefsUtils.
            configuration = Configuration.Builder()
                .withSite(piano!!.idSite!!)
                .withCollectDomain(piano.server!!)
                .withVisitorID(UserPrefsUtils.getSafePianoVisitorId(context))
                .build()
            // General properties are rebuilt for this media, including the consent-dependent user
            // and supplier ids.
            generalProperties = buildGeneralProperties(
                broadcastingType = piano.broadcastingType,
                idSite = piano.idSite!!.toString(),
                integratorInfo = ftvMedia.pianoTrackingData
            )
        } else {
            pianoAnalytics = null
        }
    }

    /**
     * Called when the player is resumed after a pause. If less than 25 minutes have passed since
     * the last hit, reschedule the next keep-alive event for the remaining time.
     */
    internal fun onPlayerResumed(
        currentVideo: FtvMedia.FtvVideo?,
        currentPosition: Int?,
        broadcastTime: Int?,
        midrollReturned: Int?
    ) {
        // With the default delay of 1,500,000 ms, a last hit 600,000 ms ago gives a keep-alive in
        // 900,000 ms. If 25 minutes or more have passed, nothing is rescheduled. Before any hit or
        // after release, lastHitTimestamp is 0, so elapsed is the full epoch time and no
        // keep-alive is scheduled.
        val elapsed = System.currentTimeMillis() - lastHitTimestamp
        if (elapsed < PIANO_KEEP_ALIVE_DELAY_MILLIS) {
            // The keep-alive needs a context, so one is built from the current video and position;
            // sendEvent can then check that video's Piano marker.
            val keepAliveContext = object : FtvPlayerTrackEventContext {
                override val media: FtvMedia? = currentVideo
                override val position: Int? = currentPosition
                val broadcastTime: Int? = broadcastTime
                override val midrollReturned: Int? = midrollReturned
            }
            rescheduleKeepAlive(
                keepAliveContext,
                PIANO_KEEP_ALIVE_DELAY_MILLIS - elapsed
            )
        }
    }

    /**
     * Stops the pending keep-alive and zeroes the hit time, so onPlayerResumed schedules nothing
     * until a new hit is sent. Caps and the client are kept.
     */
    internal fun release() {
        keepAliveJob?.cancel()
        lastHitTimestamp = 0
    }

    /**
     * The tracker is itself a function of FtvPlayerTrackEvent, and this is its entry point. Each
     * known event type goes to its handler, and other types are ignored.
     */
    override fun invoke(event: FtvPlayerTrackEvent) {
        when (event) {
            is FtvPlayerTrackEvent.VideoInitEvent -> handleVideoInitEvent(event)
            is FtvPlayerTrackEvent.ComingNextEvent -> trackComingNextEvent(event)
            is FtvPlayerTrackEvent.SkipRecapEvent -> trackSkipRecapEvent(event)
            is FtvPlayerTrackEvent.SkipIntroEvent -> trackSkipIntroEvent(event)
            is FtvPlayerTrackEvent.ErrorEvent -> trackErrorEvent(event)
            is FtvPlayerTrackEvent.DownloadErrorEvent -> trackDownloadErrorEvent(event)
            is FtvPlayerTrackEvent.ReloadEvent -> trackReloadEvent(event)
            is FtvPlayerTrackEvent.EcoModeEvent -> trackEcoModeEvent(event)
            is FtvPlayerTrackEvent.MediaEvent -> trackMediaEvent(event)
            is FtvPlayerTrackEvent.AccessibilityEvent -> trackAccessibilityEvent(event)
            is FtvPlayerTrackEvent.ZappingEvent -> trackZappingEvent(event)
            is FtvPlayerTrackEvent.LivechatEvent -> trackLivechatEvent(event)
            is FtvPlayerTrackEvent.NextEvent -> trackPrevNextEvent(event, "next")
            is FtvPlayerTrackEvent.PreviousEvent -> trackPrevNextEvent(event, "previous")
            is FtvPlayerTrackEvent.TunnelEvent -> trackTunnelEvent(event)
            is FtvPlayerTrackEvent.TvTunnelZappingEvent -> trackTvTunnelZappingEvent(event)
            is FtvPlayerTrackEvent.PlayerStartEvent -> trackPlayerStartEvent(event)
            is FtvPlayerTrackEvent.SettingsEvent -> trackSettingsEvent(event)
            is FtvPlayerTrackEvent.ZoomEvent -> trackZoomEvent(event)
            is FtvPlayerTrackEvent.FullScreenEvent -> trackFullscreenEvent(event)
            is FtvPlayerTrackEvent.DaiEvent -> trackDaiEvent(event)
            is FtvPlayerTrackEvent.MidrollEvent -> trackMidrollEvent(event)
            is FtvPlayerTrackEvent.PauserollEvent -> trackPauserollEvent(event)
            is FtvPlayerTrackEvent.SeekEvent -> trackSeekEvent(event)
            is FtvPlayerTrackEvent.TimeshiftEvent -> trackTimeshiftEvent(event)
            is FtvPlayerTrackEvent.HighlightEvent -> trackHighlightEvent(event)
            is FtvPlayerTrackEvent.PiPEvent -> trackPiPEvent(event)
            is FtvPlayerTrackEvent.RecommendationEvent -> trackRecommendationEvent(event)
            else -> {}
        }
    }

    companion object
}

/**
 * Tag for Log
 */
private const val PIANO_TRACKER_TAG = "Piano"

/**
 * Key under which buildSpecificProperties stores the feature name.
 */
internal const val LABEL_FEATURE = "feature"
internal const val FEATURE_RETRY = "reessayer"
internal const val FEATURE_MIDROLL_WITHOUT_ADS = "midroll_sans_pub"
internal const val FEATURE_MIDROLL_BEFORE_ADS = "midroll_avant_pub"
internal const val FEATURE_MIDROLL_AFTER_ADS = "midroll_apres_pub"
internal const val FEATURE_PAUSEROLL_WITHOUT_ADS = "pauseroll_sans_pub"
internal const val FEATURE_PAUSEROLL_BEFORE_ADS = "pauseroll_avant_pub"
internal const val FEATURE_PAUSEROLL_AFTER_ADS = "pauseroll_apres_pub"
internal const val FEATURE_DAI_BEFORE_ADS = "dai_avant_pub"
internal const val FEATURE_DAI_AFTER_ADS = "dai_apres_pub"
/**
 * sendEvent tests for this name to send keep-alive hits without any properties.
 */
internal const val FEATURE_KEEP_ALIVE = "keep_alive"

// Start Player
internal const val FEATURE_START_PLAYER_WITHOUT_ADS = "lancement_sans_pub"
internal const val FEATURE_START_PLAYER_BEFORE_ADS = "lancement_avant_pub"
internal const val FEATURE_START_PLAYER_AFTER_ADS = "lancement_apres_pub"

// Accessibility
internal const val FEATURE_DISPLAY_SUBTITLE = "affichage_sous_titres_audio"
internal const val FEATURE_ACCESSIBILITY = "parametres_accessibilite"
internal const val FEATURE_CHOICE_AUDIO = "choix_audio"

// Settings
internal const val FEATURE_DISPLAY_PARAMETERS = "affichage_parametres"
internal const val FEATURE_DISPLAY_QUALITY_READING = "affichage_vitesse_de_lecture"
internal const val FEATURE_CLICK_QUALITY_READING = "choix_vitesse_de_lecture"
internal const val FEATURE_DISPLAY_QUALITY = "affichage_qualite"
internal const val FEATURE_CLICK_QUALITY = "choix_qualite"

// Seek
internal const val FEATURE_SEEK = "seek"
/**
 * Listed in CAPPED_FEATURES. Timeshift seeks pick their cap key by appending a suffix to this
 * name.
 */
internal const val FEATURE_TIMESHIFTING_SEEK = "timeshifting_seek"
/**
 * Used both as the status of a go-to-live seek and as the suffix of that hit's cap key.
 */
internal const val SECTION_TIMESHIFTING_GOTO_LIVE = "retour_au_direct"

// General
internal const val SUFFIX_SEEK_STATUS = "_seek"

// Timeshift
internal const val FEATURE_TIMESHIFTING_GOTO_LIVE = "timeshifting_retour_au_direct"
internal const val FEATURE_TIMESHIFTING_GOTO_BEGIN = "timeshifting_debut_du_programme"
internal const val FEATURE_TIMESHIFTING_BEFORE_AFTER_PROGRAM = "timeshifting_passage_differe"
/**
 * Status sent when timeshift reaches the current program; reaching the past program uses a literal
 * status instead.
 */
internal const val DIFFERED_LIVE_PROGRAM = "programme_antenne"

// Highlight
internal const val FEATURE_DISPLAY_HIGHLIGHT = "affichage_tempsforts"
/**
 * This and the panel constant serve only as cap keys for highlight displays, never as the sent
 * feature.
 */
internal const val FEATURE_DISPLAY_HIGHLIGHT_TIMELINE = "affichage_tempsforts_timeline"
internal const val FEATURE_DISPLAY_HIGHLIGHT_PANEL = "affichage_tempsforts_panel"
internal const val FEATURE_CLICK_HIGHLIGHT_PIN = "clic_marqueur_tempsforts"
internal const val FEATURE_CLICK_HIGHLIGHT_TILE = "clic_tempsforts"

// Skip Intro/Recap
internal const val FEATURE_DISPLAY_SKIP_INTRO = "affichage_skip_intro"
/**
 * Display features of this group are in CAPPED_FEATURES, while the click features are not.
 */
internal const val FEATURE_DISPLAY_SKIP_PREVIOUSLY = "affichage_skip_previously"
internal const val FEATURE_CLICK_SKIP_INTRO = "clic_skip_intro"
internal const val FEATURE_CLICK_SKIP_PREVIOUSLY = "clic_skip_previously"

// Coming Next
internal const val FEATURE_DISPLAY_COMING_NEXT = "affichage_coming_next"
/**
 * The coming-next click is not in CAPPED_FEATURES, unlike its display counterpart.
 */
internal const val FEATURE_CLIC_COMING_NEXT = "clic_coming_next"

// Piano constants
private const val PIANO_KEEP_ALIVE_DELAY_MILLIS = 25 * 60 * 1000L

// Capped features
private val CAPPED_FEATURES = listOf(
    "affichage_metadonnees_zapette",
    "scroll_metadonnees_zapette",
    "affichage_livechat_chat",
    "interaction_livechat_chat",
    "affichage_livechat_timeline",
    "interaction_livechat_timeline",
    "affichage_amorce_tunnel",
    "affichage_interface_tunnel",
    "scroll_interface_tunnel",
    "affichage_zapette_tunnel_tv",
    "scroll_zapette_tunnel_tv",
    FEATURE_DISPLAY_HIGHLIGHT,
    FEATURE_DISPLAY_SKIP_PREVIOUSLY,
    FEATURE_DISPLAY_COMING_NEXT,
    FEATURE_DISPLAY_SKIP_INTRO,
    "fullscreen",
    FEATURE_TIMESHIFTING_GOTO_LIVE,
    FEATURE_TIMESHIFTING_GOTO_BEGIN,
    FEATURE_TIMESHIFTING_SEEK,
    FEATURE_SEEK
)
