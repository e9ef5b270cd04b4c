/*
 * Backs the event screen: it loads one event by the id in the navigation route, optionally inserts
 * a medals banner into its sections, and exposes screen, header, carousel and notification state
 * to the UI. Collecting `state` starts `fetchPage`. A successful result is stored in
 * `eventResponse`, then `updateDisplayState` maps it into the header, carousel and success state
 * and publishes notification groups. `eventResponse`, `pageTitle`, `pendingLink` and `visible` are
 * shared between the loading, display, tracking and click handlers. `notifAirshipTag` is filled in
 * `init`, so it is ready before any notification method reads it.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.provider.Settings
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute
import fr.telrobex.tracking.models.MarkerPiano
import fr.telrobex.tracking.models.TrackingEvent
import fr.telrobex.yatta.navigation.AppNavigationScreen
import fr.telrobex.yatta.navigation.NavigatorTypeSafe
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

class EventViewModel(
    savedStateHandle: SavedStateHandle,
    deeplinkStore: DeeplinkStore,
    private val notificationHandler: NotificationHandler,
    private val eventUseCase: GetEventUseCase,
    private val sendEventUseCase: SendEventUseCase,
    private val topBarProvider: TopBarProvider,
    private val eventHeaderMapper: EventHeaderMapper,
    private val sportResultsManager: BrowserUrlProvider,
    private val saveDeepPageContentUseCase: SaveDeepPageContentUseCase,
    private val homeCarouselMapper: HomeCarouselMapper,
    private val markerCacheRepository: MarkerCacheRepository,
    private val joPodiumUseCase: JoPodiumUseCase,
    private val joMedalsBannerMapper: JoMedalsBannerMapper,
    private val isFeatureEnabledUseCase: FeatureToggleChecker,
    private val navigator: NavigatorTypeSafe,
    private val resourcesProvider: ResourcesProvider,
    private val interstitialScreenTracker: ScreenCallback
) : ViewModel(), KoinComponent {

    /**
     * The route decoded from the saved state; its `eventId` drives fetching, notification tag
     * choice, the banner checks and notification support.
     */
    val screen: AppNavigationScreen.EventScreen = savedStateHandle.toRoute<AppNavigationScreen.EventScreen>()

    /**
     * Read from the store only on first use, which is the `trackPage` call made after the first
     * successful load, not at construction.
     */
    private val deeplinkPath: String by lazy {
        deeplinkStore.path
    }

    /**
     * Resolved lazily through Koin with the screen's provenance as parameter, and handed to the
     * carousel mapper as item handler.
     */
    private val featureRepository: ItemEventHandler by inject { parametersOf(screen.provenance) }

    /**
     * Set from each displayed response; stays null until the first success, and then a video card
     * click does nothing.
     */
    private var pendingLink: Video? = null
    /**
     * The last successful response with the banner already merged into its sections; while null,
     * `updateDisplayState` and `onSectionClicked` return early.
     */
    private var eventResponse: EventResponse? = null

    /**
     * Assigned in `init`; reading it earlier would throw, so the notification methods rely on
     * construction having finished.
     */
    private lateinit var notifAirshipTag: Pair<NotificationId?, NotificationId?>
    private var pageTitle: String = ""
    private var visible = false

    /**
     * Ids of sections already reported as visible, used to send each slider event once; cleared on
     * every successful load so sections are reported again after a refresh.
     */
    private val visibleSections = mutableListOf<Any>()

    /**
     * Every state carries `handleScreenEvent` as its refresh action, so any screen state can
     * trigger a reload.
     */
    private val mutableState = MutableStateFlow<RefreshState>(
        RefreshState.LoadingState(refreshAction = ::handleScreenEvent)
    )

    /**
     * `onStart` runs `fetchPage(false)` whenever upstream collection starts. With a 5000 ms stop
     * timeout, a subscriber returning within 5 seconds reuses the running flow without a refetch;
     * a later return restarts it and loads again.
     */
    val state: StateFlow<RefreshState> = mutableState
        .onStart { fetchPage(false) }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000),
            initialValue = RefreshState.LoadingState(refreshAction = ::handleScreenEvent)
        )

    private val headerState = MutableStateFlow(MetaDataHeaderUiState())
    val header: StateFlow<MetaDataHeaderUiState> = headerState.asStateFlow()

    private val carouselState = MutableStateFlow(EventListState())
    val carousel: StateFlow<EventListState> = carouselState.asStateFlow()

    val notificationItems: StateFlow<SnapshotStateList<NotificationGroup>> = notificationHandler.createItemsState()

    init {
        resolveNotifAirshipTag()
    }

    /**
     * Emits a loading state that records whether this is a pull-to-refresh, then fetches. On
     * failure the loading state is replaced by an error state whose only content is the refresh
     * action.
     */
    private fun fetchPage(refresh: Boolean) = viewModelScope.launch {
        mutableState.update {
            RefreshState.LoadingState(
                refreshAction = ::handleScreenEvent,
                isPullToRefresh = refresh
            )
        }

        eventUseCase.getEvent(screen.eventId)
            .onSuccess { data -> handleEventSuccess(data) }
            .onFailure {
                mutableState.value = RefreshState.ErrorState(
                    refreshAction = ::handleScreenEvent
                )
            }
    }

    /**
     * Runs in its own coroutine. The banner is merged before `eventResponse` is stored, so the
     * display step sees the final sections. Markers are cached before tracking starts.
     */
    private fun handleEventSuccess(data: EventResponse) {
        viewModelScope.launch {
            val joMedalsBanner = getJoPodiumSection()
            val mappedSections = insertJoMedalsBanner(data.sections, joMedalsBanner)

            eventResponse = data.copy(sections = mappedSections)
            visibleSections.clear()

            cacheEventMarkers(data)

            data.markerPiano?.let { trackPage(it, deeplinkPath) }
            updateDisplayState()
        }
    }

    /**
     * Returns null unless the banner should show; otherwise fetches the podium, passing whether
     * this is the paralympic event, and maps it to a banner section.
     */
    private suspend fun getJoPodiumSection(): JoMedalsBannerSection? {
        if (!shouldDisplayJoMedalsBanner()) return null

        val isParalympicEvent = isParalympicWinterEvent()

        return joPodiumUseCase.getPodium(isParalympicEvent)
            .let { joMedalsBannerMapper.map(it) }
    }

    private suspend fun shouldDisplayJoMedalsBanner(): Boolean {
        // The feature flag is checked first, so `isSportEvent` is not queried while the flag is
        // off.
        if (!isFeatureEnabledUseCase.isFeatureEnabled(DebugFlag.JO_MEDALS_BANNER)) return false

        return sportResultsManager.isSportEvent(screen.eventId) &&
            (isWinterOlympics() || isParalympicWinterEvent())
    }

    private fun insertJoMedalsBanner(
        sections: List<BannerSection>,
        joMedalsBanner: JoMedalsBannerSection?
    ): List<BannerSection> {
        if (joMedalsBanner == null) return sections

        // `buildSet` keeps insertion order and skips elements already added. The first MEA-type
        // section goes first, the banner second, then all sections; the MEA section is not
        // repeated. Example: [A(MEA), B, C] gives [A, banner, B, C]; [B, C] gives [banner, B, C].
        // Equal sections also collapse to one.
        return buildSet {
            sections.firstOrNull { isMeaSection(it) }?.let(::add)
            add(joMedalsBanner)
            addAll(sections)
        }
            .toList()
    }

    /**
     * Public entry that re-renders from the stored response. `pendingLink` and `pageTitle` are set
     * first because the top bar, tracking label and notification title read them.
     */
    fun updateDisplayState() {
        viewModelScope.launch {
            val data = eventResponse ?: return@launch

            pendingLink = data.pendingLink
            pageTitle = data.pageTitle

            applyStatusBarStyle()

            mutableState.value = RefreshState.SuccessState(
                carouselUiState = homeCarouselMapper.map(data.sections, itemEventHandler = featureRepository),
                refreshAction = ::handleScreenEvent
            )

            headerState.value = eventHeaderMapper.map(data.header)

            // For a winter event with the banner active, the EPG and browser rows are hidden;
            // otherwise they show only if the header's event id is a sport event.
            val showEpgRowAndBrowserRow =
                if (shouldDisplayJoMedalsBanner() && (isWinterOlympics() || isParalympicWinterEvent())) {
                    false
                } else {
                    sportResultsManager.isSportEvent(data.header.eventId)
                }

            val items = eventHeaderMapper.buildItems(
                isLive = data.isLive,
                showEpgRowAndBrowserRow = showEpgRowAndBrowserRow
            )

            val links = eventHeaderMapper.mapPendingLink(listOfNotNull(pendingLink))
            // Link visibility follows whether header items exist, not whether any link was mapped.
            carouselState.value = EventListState(links, items, linksIsVisible = items.isNotEmpty())

            // Runs after `pageTitle` is updated, because the published group's title can be
            // formatted from it.
            publishNotificationItems()
        }
    }

    // JO-specific
    companion object {
        /**
         * Event ids compared against `screen.eventId` in the tag lookup, the banner checks,
         * notification support and title choice.
         */
        private const val KEY_2026_WINTER = "sport_les-jeux-olympiques-d-hiver"
        private const val KEY_2026_WINTER_PARALYMPIC = "sport_les-jeux-paralympiques-d-hiver"
    }

    /**
     * Each marker is cached only when the response provides it.
     */
    private fun cacheEventMarkers(data: EventResponse) {
        data.markerPiano?.let { markerCacheRepository.cacheMarker(it) }
        data.trackingMarker?.let { markerCacheRepository.cacheTrackingMarker(it) }
    }

    /**
     * Both winter ids map to the same pair of tags. Any other id yields a null pair, so no group
     * is built and an empty list is published.
     */
    private fun resolveNotifAirshipTag() {
        notifAirshipTag = when (screen.eventId) {
            "sport_cyclisme_tour-de-france" -> Pair(
                NotificationId.TDF_L_ESSENTIEL_AIRSHIP_TAG,
                NotificationId.TDF_TOUTE_L_ACTU_AIRSHIP_TAG
            )

            "sport_tennis_roland-garros" -> Pair(
                NotificationId.RG_L_ESSENTIEL_AIRSHIP_TAG,
                NotificationId.RG_TOUTE_L_ACTU_AIRSHIP_TAG
            )

            KEY_2026_WINTER -> Pair(
                NotificationId.JO_L_ESSENTIEL_AIRSHIP_TAG,
                NotificationId.JO_TOUTE_L_ACTU_AIRSHIP_TAG
            )

            KEY_2026_WINTER_PARALYMPIC -> Pair(
                NotificationId.JO_L_ESSENTIEL_AIRSHIP_TAG,
                NotificationId.JO_TOUTE_L_ACTU_AIRSHIP_TAG
            )

            else -> Pair(null, null)
        }
    }

    fun isWinterOlympics(): Boolean = screen.eventId == KEY_2026_WINTER

    private fun isParalympicWinterEvent(): Boolean = screen.eventId == KEY_2026_WINTER_PARALYMPIC

    /**
     * A section counts as MEA when its type is one of three values; only the first such section is
     * moved ahead of the banner.
     */
    fun isMeaSection(section: BannerSection): Boolean =
        section.sectionType in
            setOf(
                SectionType.MEA,
                SectionType.MEA_UNIQUE,
                SectionType.MEA_IMMERSIVE
            )

    private fun isNotificationEnabled(context: Context): Boolean =
        NotificationManagerCompat.from(context).areNotificationsEnabled()

    /**
     * Builds at most one group and publishes the list even when empty, which clears any groups for
     * events without tags.
     */
    private fun publishNotificationItems() {
        val notifications = mutableStateListOf<NotificationGroup>()

        val essential = notifAirshipTag.first
        val actuality = notifAirshipTag.second

        if (essential != null && actuality != null) {
            val info = NotificationInfo(
                eventTitle = resolvePageTitle(),
                essentialTitle = "",
                essentialDesc = "",
                actualityTitle = "",
                actualityDesc = "",
                eventLogoRes = IconIds.EVENT_LOGO,
                essentialAirshipTag = essential,
                actualityAirShipTag = actuality,
                hideGroupTitleAndLogo = true
            )

            notifications.add(buildNotificationItem(info, actuality))
        }

        notificationHandler.publish(notifications)
    }

    /**
     * Keeps only the notification whose id equals `keepId` (the second tag, as called here) and
     * forces title and logo visible on the group copy.
     */
    private fun buildNotificationItem(info: NotificationInfo, keepId: NotificationId): NotificationGroup {
        val base = notificationHandler.buildGroup(info)

        return base.copy(
            notificationList = base.notificationList.filter { it.id == keepId.value },
            hideTitleAndLogo = false
        )
    }

    /**
     * Lists the same four ids that get non-null tags in `resolveNotifAirshipTag`.
     */
    fun isNotificationSupported(): Boolean =
        screen.eventId in setOf(
            "sport_tennis_roland-garros",
            "sport_cyclisme_tour-de-france",
            KEY_2026_WINTER,
            KEY_2026_WINTER_PARALYMPIC
        )

    fun trackScreenView() {
        interstitialScreenTracker.onScreenSelected(screenName = "EventScreen")
    }

    /**
     * Piano tracking completes, including its send, before the second tracking call is launched;
     * the returned property map is not used.
     */
    fun trackPage(markerPiano: MarkerPiano?, deepLink: String?) {
        viewModelScope.launch {
            trackWithPiano(markerPiano, deepLink)
            trackWithMICS(deepLink, markerPiano)
        }
    }

    private suspend fun trackWithPiano(
        markerPiano: MarkerPiano?,
        deepLink: String?
    ): Map<String, Any?> {
        // With no marker, nothing is sent.
        markerPiano ?: return emptyMap()

        // Source parameters are taken from the deep link when one exists and added to the marker's
        // properties.
        val params = deepLink?.let { UrlUtils.extractSourceParams(it) }
        val event = PianoEvent(markerPiano.withAdditionalProperties(params))

        sendEventUseCase.sendTemplatePage(event)

        return event.properties ?: emptyMap()
    }

    /**
     * Runs in a separate coroutine. The label is `pageTitle` as it stands when that coroutine
     * runs. A missing marker is replaced by `MarkerPiano.empty`, so this event is still sent.
     */
    private fun trackWithMICS(deepLinkUrl: String?, markerPiano: MarkerPiano?) {
        viewModelScope.launch {
            val page = EventPage(
                deepLink = deepLinkUrl,
                label = pageTitle,
                markerPiano = markerPiano ?: MarkerPiano.empty
            )
            sendEventUseCase.execute(page)
        }
    }

    /**
     * Deduplicates by section id through `visibleSections`; a repeated call for the same section
     * sends nothing until the next successful load clears the list.
     */
    fun trackVisibleSection(carouselUiState: HomeSection<*>) {
        viewModelScope.launch {
            if (!visibleSections.contains(carouselUiState.sectionId)) {
                visibleSections.add(carouselUiState.sectionId)

                val event = TrackingEvent.SliderEvent(
                    feature = carouselUiState.title,
                    zone = carouselUiState.originType
                )
                sendEventUseCase.sendEvent(event)
            }
        }
    }

    /**
     * Re-applies the top bar so its style follows the new visibility at once.
     */
    fun onVisibilityChanged(isVisible: Boolean) {
        visible = isVisible
        applyStatusBarStyle()
    }

    /**
     * When system notifications are off, the settings screen opens and the toggle value is not
     * applied.
     */
    fun onNotificationToggle(isChecked: Boolean, context: Context) {
        if (!isNotificationEnabled(context)) {
            openNotificationSettings(context)
        } else {
            updateNotificationStatus(isChecked)
        }
    }

    /**
     * Matches on both id and type; with no stored response or no match, nothing is saved or
     * opened.
     */
    fun onSectionClicked(sectionId: Int, sectionType: String?) {
        val data = eventResponse ?: return
        val section = data.sections?.firstOrNull { it.id == sectionId && it.type == sectionType }

        section?.let {
            saveDeepPageContentUseCase.saveSection(it)
            navigator.openDeepSection(it.id, it.title, it.url ?: "", sectionType)
        }
    }

    /**
     * Browser cards open the provider's URL only when it is non-null, otherwise an error is
     * logged. Video cards open the stored `pendingLink`, not data from the card.
     */
    fun onEventCardClicked(eventCard: EventCard) {
        viewModelScope.launch {
            when (eventCard) {
                EventCard.Epg -> navigator.openEventEpg(screen.eventId)

                EventCard.Browser -> {
                    val url = sportResultsManager.getUrl()
                    if (url != null) {
                        navigator.openCustomTab(url)
                    } else {
                        Logger.error("Error when launching browser")
                    }
                }

                is EventCard.Video -> pendingLink?.let { navigator.openVideo(it) }

                else -> Logger.info("Other")
            }
        }
    }

    fun configureTopBar() {
        topBarProvider.setScreen(screen)
    }

    /**
     * Visible means dark icons on a dark background; otherwise the background is transparent.
     */
    private fun applyStatusBarStyle() {
        topBarProvider.updateTopBar(
            title = pageTitle,
            isEvent = true,
            isDarkIcons = visible,
            backgroundContent =
                if (visible) BackgroundMode.DARK else BackgroundMode.TRANSPARENT
        )
    }

    /**
     * If the handler's stored flag matches the system setting, it only refreshes. On mismatch, the
     * settings are updated with a first-time flag and the push state is switched to the system
     * value.
     */
    fun updateNotificationState(context: Context) {
        viewModelScope.launch {
            val previousSavedSettingsFirebase = notificationHandler.isEnabled()
            val actualNotificationSystem = isNotificationEnabled(context)

            if (previousSavedSettingsFirebase == actualNotificationSystem) {
                notificationHandler.refresh(actualNotificationSystem)
            } else {
                val isFirstTime = isFirstNotificationUpdate(context)
                updateNotificationSettings(actualNotificationSystem, isFirstTime)
                notificationHandler.updateAirshipState(actualNotificationSystem)
            }
        }
    }

    /**
     * `FLAG_ACTIVITY_NEW_TASK` lets this start from a context that is not an Activity.
     */
    private fun openNotificationSettings(context: Context) {
        val intent = Intent().apply {
            action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
            putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }

    /**
     * Passes the second tag, which is null for events without tags.
     */
    private fun updateNotificationSettings(status: Boolean, isGeneralFirstUpdate: Boolean) {
        notificationHandler.updateSettings(status, isGeneralFirstUpdate, notifAirshipTag.second)
    }

    private fun updateNotificationStatus(isGeneralNotificationEnabled: Boolean) {
        notificationHandler.updateStatus(notifAirshipTag.second, isGeneralNotificationEnabled)
    }

    /**
     * Only refresh events exist here; `force` becomes the pull-to-refresh flag of the loading
     * state.
     */
    fun handleScreenEvent(screenEvent: ScreenEvent) {
        when (screenEvent) {
            is ScreenEvent.Refresh -> fetchPage(screenEvent.force)
        }
    }

    /**
     * Both winter events use a fixed title string; any other event formats its title with the
     * current `pageTitle`.
     */
    private fun resolvePageTitle(): String {
        return if (screen.eventId == KEY_2026_WINTER || screen.eventId == KEY_2026_WINTER_PARALYMPIC) {
            resourcesProvider.getString(StringIds.notificationJoTitle)
        } else {
            resourcesProvider.getFormattedString(StringIds.notificationEventTitle, pageTitle)
        }
    }
}
