/*
 * Loads one event by the id in its navigation route and turns the response into page, header,
 * header-card and notification states for the screen. Collecting `state` starts `fetchPage`. A
 * successful fetch stores the response and its markers, and `updateDisplayState` maps them into
 * the flows and notification groups before the page is tracked. The mutable fields
 * `eventResponse`, `liveVideo`, `eventLabel` and `topBarTitleVisible` hold the last loaded data,
 * which later clicks, top-bar updates and tracking read. The notification tag pair is fixed once
 * in `init` from the event id, and the notification methods depend on it.
 */
package fr.telrobex.yatta.presentation.presenter.event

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
import fr.telrobex.common.extensions.buildParamsFromUrl
import fr.telrobex.common.provider.DispatcherProvider
import fr.telrobex.tracking.models.MarkerPiano
import fr.telrobex.tracking.models.Screen
import fr.telrobex.tracking.models.WithMarker
import fr.telrobex.yatta.R
import fr.telrobex.yatta.data.notification.NotifAirshipTag
import fr.telrobex.yatta.data.notification.NotificationInfo
import fr.telrobex.yatta.data.tracking.InterstitialScreenTracker
import fr.telrobex.yatta.design.mobile.newdesign.components.carousel.CarouselUiState
import fr.telrobex.yatta.design.mobile.newdesign.components.eventheader.HeaderCard
import fr.telrobex.yatta.design.mobile.newdesign.components.eventheader.HeaderCardsUiState
import fr.telrobex.yatta.design.mobile.newdesign.components.model.MetaDataHeaderUiState
import fr.telrobex.yatta.design.mobile.newdesign.components.topbar.TopBarState
import fr.telrobex.yatta.design.molecule.models.NotificationGroup
import fr.telrobex.yatta.domain.analytics.TrackingEvent
import fr.telrobex.yatta.domain.analytics.interactor.SendEventUseCase
import fr.telrobex.yatta.domain.common.MarkerCacheRepository
import fr.telrobex.yatta.domain.content.Video
import fr.telrobex.yatta.domain.deep.SaveDeepPageContentUseCase
import fr.telrobex.yatta.domain.event.EventResponse
import fr.telrobex.yatta.domain.event.GetEventUseCase
import fr.telrobex.yatta.domain.sportsresults.SportResultsManager
import fr.telrobex.yatta.navigation.AppNavigationScreen
import fr.telrobex.yatta.navigation.NavigatorTypeSafe
import fr.telrobex.yatta.presentation.common.ItemEventHandler
import fr.telrobex.yatta.presentation.common.ScreenEvent
import fr.telrobex.yatta.presentation.newui.DeeplinkStore
import fr.telrobex.yatta.presentation.newui.TopBarProvider
import fr.telrobex.yatta.presentation.presenter.event.mapper.EventHeaderMapper
import fr.telrobex.yatta.presentation.presenter.home.HomeCarouselMapper
import fr.telrobex.yatta.presentation.presenter.home.PageUiState
import fr.telrobex.yatta.presentation.presenter.notifications.NotificationHandler
import fr.telrobex.yatta.presentation.utils.createRefreshAction
import fr.telrobex.yatta.presentation.utils.ResourcesProvider
import fr.telrobex.yatta.presentation.view.common.extensions.isFirstInstall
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
import timber.log.Timber

class EventViewModel(
    savedStateHandle: SavedStateHandle,
    dispatcherProvider: DispatcherProvider,
    deeplinkStore: DeeplinkStore,
    private val notificationHandler: NotificationHandler,
    private val eventUseCase: GetEventUseCase,
    private val sendEventUseCase: SendEventUseCase,
    private val topBarProvider: TopBarProvider,
    private val eventHeaderMapper: EventHeaderMapper,
    private val sportResultsManager: SportResultsManager,
    private val saveDeepPageContentUseCase: SaveDeepPageContentUseCase,
    private val homeCarouselMapper: HomeCarouselMapper,
    private val markerCacheRepository: MarkerCacheRepository,
    private val navigator: NavigatorTypeSafe,
    private val resourcesProvider: ResourcesProvider,
    private val interstitialScreenTracker: InterstitialScreenTracker,
) : ViewModel(), KoinComponent {
    /**
     * The typed route is decoded from the saved state. Its `eventId` selects what to fetch, the
     * notification tags and the EPG target, and its `provenance` configures the item handler.
     */
    val arguments = savedStateHandle.toRoute<AppNavigationScreen.EventScreen>()
    /**
     * This is read on first access only, which happens when a fetched response carries a piano
     * marker. Later refreshes reuse that same string.
     */
    private val deeplinkString by lazy { deeplinkStore.getString() }

    /**
     * Koin resolves this lazily with the route's provenance as its parameter, the first time
     * `mapCarousels` receives it.
     */
    private val itemEventHandler: ItemEventHandler by inject {
        parametersOf(arguments.provenance)
    }

    private val defaultDispatcher = dispatcherProvider.default

    /**
     * Every state this flow holds carries a refresh action that routes back into
     * `handleScreenEvent`, so the UI can always retry.
     */
    private val pageState = MutableStateFlow<PageUiState>(
        PageUiState.Loading(
            createRefreshAction(::handleScreenEvent),
        ),
    )

    /**
     * `onStart` runs each time the upstream begins collecting. With `WhileSubscribed(5000)`, the
     * upstream stops once no subscriber has been present for five seconds, so a later subscriber
     * triggers a fresh fetch.
     */
    val state = pageState
        .onStart { fetchPage(isPullToRefresh = false) }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000),
            initialValue =
                PageUiState.Loading(
                    createRefreshAction(::handleScreenEvent),
                ),
        )

    private val mutableHeaderUiState = MutableStateFlow(MetaDataHeaderUiState())
    val headerUiState = mutableHeaderUiState.asStateFlow()

    private val mutableHeaderCardsUiState = MutableStateFlow(HeaderCardsUiState())
    val headerCardUiState = mutableHeaderCardsUiState.asStateFlow()

    /**
     * Divers
     */

    private var liveVideo: Video? = null
    /**
     * This stays null until the first successful fetch. `updateDisplayState`, `onClickSection` and
     * the EPG card all read it, and each treats null as nothing to do.
     */
    private var eventResponse: EventResponse? = null
    /**
     * This single flag drives both the top-bar title visibility and its background mode.
     */
    private var topBarTitleVisible = false

    private var eventLabel = ""

    /**
     * Garde en mémoire les carroussels déjà trackés pour éviter les doublons pour cette screen.
     */
    private val trackedCarouselIds = mutableListOf<String?>()

    /**
     * Notifications
     */
    val notificationListState = notificationHandler.notificationGroupListState

    companion object {
        private const val TDF_EVENT_ID = "sport_cyclisme_tour-de-france"
        private const val RG_EVENT_ID = "sport_tennis_roland-garros"
    }

    /**
     * `init` sets this from the event id. Events other than the two known ids get `null to null`,
     * which disables the notification group and passes null as the selected tag.
     */
    private lateinit var notifAirshipTags: Pair<NotifAirshipTag?, NotifAirshipTag?>

    init {
        initNotifAirshipTags()
    }

    /**
     * The page is first reset to Loading, keeping the pull-to-refresh flag so the UI can tell a
     * pull from a first load. The use case then runs on the default dispatcher, and a failure
     * replaces the page with Error.
     */
    private fun fetchPage(isPullToRefresh: Boolean) = viewModelScope.launch(defaultDispatcher) {
        pageState.update {
            PageUiState.Loading(
                refreshAction = createRefreshAction(::handleScreenEvent),
                isPullToRefresh = isPullToRefresh,
            )
        }

        eventUseCase
            .invoke(arguments.eventId)
            .onSuccess {
                onEventFetched(it)
            }.onFailure {
                pageState.value =
                    PageUiState.Error(createRefreshAction(::handleScreenEvent))
            }
    }

    /**
     * The response must be stored before `updateDisplayState`, because that method reads the field
     * rather than a parameter. Markers are cached before the page is tracked.
     */
    private fun onEventFetched(newValue: EventResponse) {
        eventResponse = newValue
        // The clear is posted to `viewModelScope`'s main dispatcher rather than run on the default
        // one. `trackVisibleSection` also mutates this list there, so all changes to it happen on
        // one thread.
        viewModelScope.launch { trackedCarouselIds.clear() }
        storeMarkers(newValue)
        updateDisplayState()
        newValue.markerPiano?.let { trackPage(it, deeplinkString) }
    }

    private fun storeMarkers(data: EventResponse) {
        data.markerPiano?.let { markerCacheRepository.setMarkerPiano(it) }
        data.marker?.let { markerCacheRepository.setMarker(it) }
    }

    /**
     * This returns silently when no response has loaded yet. `liveVideo` and `eventLabel` are
     * assigned before `updateTopBar` and `publishNotificationGroups`, which both read them.
     */
    fun updateDisplayState() {
        viewModelScope.launch {
            val data = eventResponse ?: return@launch
            val sections = data.section
            liveVideo = data.live
            eventLabel = data.label
            updateTopBar()

            pageState.value = PageUiState.Success(
                carouselUIState = homeCarouselMapper.mapCarousels(sections, itemEventHandler = itemEventHandler),
                refreshAction = createRefreshAction(::handleScreenEvent),
            )

            mutableHeaderUiState.value = eventHeaderMapper.map(event = data.event)
            val hasEpg = data.hasEpg
            // Whether results exist is decided from the event's path, not its id.
            val hasSportResults = sportResultsManager.hasSportResults(data.event.path)

            val cards = eventHeaderMapper.mapActionCards(hasEpg = hasEpg, hasSportResults = hasSportResults)
            val liveCards = eventHeaderMapper.mapLiveCards(listOfNotNull(liveVideo))
            // The third argument is true only when at least one action card exists. For example,
            // with no EPG and no sport results, no action cards are produced and it is false.
            mutableHeaderCardsUiState.value = HeaderCardsUiState(liveCards, cards, cards.isNotEmpty())
            publishNotificationGroups()
        }
    }

    /**
     * Notifications
     */

    private fun buildNotification(notifInfo: NotificationInfo, generalTag : NotifAirshipTag): NotificationGroup {
        // Only entries whose id equals the given tag's `tag` are kept. For the two known events,
        // only the second tag of the pair is passed in, so just that entry survives. The title and
        // logo are then forced visible.
        with(notificationHandler.buildEventNotification(notifInfo)){
            val list = notificationList.filter { it.id == generalTag.tag }
            return copy(
                notificationList = list,
                hideTitleAndLogo = false
            )
        }
    }

    /**
     * This publishes at most one group, and only when both tags exist. Otherwise an empty list is
     * still published, which replaces any earlier groups.
     */
    private fun publishNotificationGroups(){
        val notifList = mutableStateListOf<NotificationGroup>()

        notifAirshipTags.let {
            if(it.first != null && it.second != null){
                val eventNotifInfo = NotificationInfo(
                    eventTitle = resourcesProvider.getString(R.string.event_notif_title, eventLabel),
                    essentialTitle = "",
                    essentialDesc = "",
                    actualityTitle = "",
                    actualityDesc = "",
                    eventLogoRes = R.drawable.ic_bell,
                    essentialAirshipTag = it.first!!,
                    actualityAirShipTag = it.second!!,
                )
                notifList.add(buildNotification(eventNotifInfo, it.second!!))
            }

        }

        notificationHandler.setNotificationGroupList(list = notifList)
    }

    /**
     * The stored status is compared with the system setting. If they are equal, the general
     * notification is just reapplied. If they differ, the change is reported first and then
     * stored, so the next call sees them equal.
     */
    fun updateNotificationState(context: Context) {
        viewModelScope.launch(defaultDispatcher) {
            val notifSharedPreferenceStatus = notificationHandler.getNotifSharedPreferenceStatus()
            val currentStatus: Boolean = areNotifEnabled(context)
            if (notifSharedPreferenceStatus == currentStatus) {
                notificationHandler.updateGeneralNotification(currentStatus)
                return@launch
            }
            /** notif status has changed **/
            notifyGeneralNotifChanged(areNotificationsEnabled = currentStatus, context.isFirstInstall())
            notificationHandler.storeNotifSharedPreferenceStatus(currentStatus)
        }
    }

    private fun areNotifEnabled(context: Context): Boolean {
        return NotificationManagerCompat.from(context).areNotificationsEnabled()
    }

    /**
     * The second tag of the pair is passed as the selected id, which is null for events outside
     * the two known ids.
     */
    private fun notifyGeneralNotifChanged(areNotificationsEnabled: Boolean, isFirstInstall: Boolean) {
        notificationHandler.onGeneralNotifChanged(
            status = areNotificationsEnabled,
            isGeneralFirstUpdate = isFirstInstall,
            selectedNotificationId = notifAirshipTags.second
        )
    }

    /**
     * `FLAG_ACTIVITY_NEW_TASK` lets the settings screen start even when the context passed in is
     * not an Activity.
     */
    private fun openNotificationSettings(context: Context) {
        val intent = Intent().apply {
            action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
            putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }

    private fun initNotifAirshipTags(){
        notifAirshipTags = when(arguments.eventId){
            RG_EVENT_ID ->{
                NotifAirshipTag.RG_L_ESSENTIEL_AIRSHIP_TAG to NotifAirshipTag.RG_TOUTE_L_ACTU_AIRSHIP_TAG
            }
            TDF_EVENT_ID ->{
                NotifAirshipTag.TDF_L_ESSENTIEL_AIRSHIP_TAG to NotifAirshipTag.TDF_TOUTE_L_ACTU_AIRSHIP_TAG
            }
            else -> {
                null to null
            }
        }
    }

    /**
     * ScreenEntry
     */

    fun handleScreenEvent(screenEvent: ScreenEvent) {
        when (screenEvent) {
            is ScreenEvent.Refresh -> fetchPage(screenEvent.isPullToRefresh)
        }
    }

    /**
     * Navigation
     */

    fun onClickSection(sectionId: Int, sectionType: String?) {
        // A section must match both `headlineId` and `originType`. Nothing happens if none matches
        // or no response has loaded yet. The section content is saved before navigating, and a
        // missing title becomes an empty string.
        val section = eventResponse?.section?.find { it.headlineId == sectionId && it.originType == sectionType } ?: return
        saveDeepPageContentUseCase.invoke(section)
        navigator.openDeepSection(section.headlineId, section.link, section.title ?: "", sectionType)
    }

    /** Open event epg or results when user click on card */
    fun onEventCardClicked(eventCard: HeaderCard) {
        // For Results, a null link only logs and opens nothing. For EPG, a missing response gives
        // an empty label. A live card does nothing when the response had no live video.
        viewModelScope.launch {
        when (eventCard) {
            HeaderCard.Results -> sportResultsManager.getUniversalLinkFromResults()?.let { univLink ->
                navigator.openCustomTab(univLink)
            } ?: let {
                Timber.i("Error when launching browser")
            }

            HeaderCard.Epg -> navigator.openEventEpg(arguments.eventId, eventResponse?.label.orEmpty())
            is HeaderCard.LiveCard -> liveVideo?.let { navigator.openVideo(it) }
            else -> Timber.d("Other")
        }}
    }

    /**
     * The top-bar provider is told that this route is now the current screen.
     */
    fun onStart() {
        topBarProvider.onNewScreen(arguments)
    }

    //Toggle enabled if enabled in app && system settings
    fun onToggleClicked(isEnabled:Boolean, context : Context) {
        // While system notifications are off, the toggle only opens the app's notification
        // settings and leaves the stored event preference unchanged.
        if(!areNotifEnabled(context)){
            openNotificationSettings(context)
            return
        }
        notificationHandler.updateEventNotification(notifAirshipTags.second, isEnabled)
    }


    /**
     * Divers
     */

    fun showNotificationBloc():Boolean{
        // These are the same two ids that `initNotifAirshipTags` maps to non-null tags, so the
        // bloc shows exactly when a notification group can be built.
        return arguments.eventId == RG_EVENT_ID || arguments.eventId == TDF_EVENT_ID
    }

    fun trackInterstitialScreen() {
        interstitialScreenTracker.trackScreen("EventScreen")
    }

    /**
     * The top bar is re-published immediately, using the current `eventLabel`, which is empty
     * until the first successful load.
     */
    fun updateTopBarTitleVisibility(isVisible: Boolean) {
        topBarTitleVisible = isVisible
        updateTopBar()
    }

    /**
     * The background is DARK when the title shows and TRANSPARENT otherwise, while the bar itself
     * is always visible.
     */
    private fun updateTopBar(){
        topBarProvider.updateTopBar(
            eventLabel,
            visible = true,
            isTitleVisible = topBarTitleVisible,
            backgroundMode = if (topBarTitleVisible) TopBarState.BackgroundMode.DARK else TopBarState.BackgroundMode.TRANSPARENT,
        )
    }

    /**
     * Trackings
     */

    fun trackPage(markerPiano: MarkerPiano?, deepLink: String?) {
        // `buildPianoProperties` suspends and sends the template page first, and only then is the
        // screen event launched. The map it returns is not used here.
        viewModelScope.launch {
            buildPianoProperties(markerPiano, deepLink)
            sendPageEvent(deepLink, markerPiano)
        }
    }

    fun trackVisibleSection(carouselUiState: CarouselUiState<*>) {
        viewModelScope.launch {
            // Each carousel id is sent at most once per loaded response. Ids are nullable, so one
            // carousel without an id is tracked once and later null-id carousels are skipped.
            if (carouselUiState.id !in trackedCarouselIds) {
                trackedCarouselIds.add(carouselUiState.id)
                sendEventUseCase.sendPianoEvent(
                    Screen.Slider(feature = carouselUiState.title, zone = carouselUiState.originType),
                )
            }
        }
    }

    /**
     * A null template is replaced with `MarkerPiano.empty`, so the screen event is still sent
     * without a marker.
     */
    private fun sendPageEvent(deepLink: String?, template: MarkerPiano?) {
        viewModelScope.launch {
            sendEventUseCase.execute(
                TrackingEvent.Screen.EventPage(
                    deepLink,
                    eventLabel,
                    template ?: MarkerPiano.empty,
                ),
            )
        }
    }

    private suspend fun buildPianoProperties(
        template: MarkerPiano?,
        deepLink: String?,
    ): Map<String, Any> {
        // Without a template, no piano template page is sent at all, and the result is an empty
        // map.
        if(template == null)
            return mapOf()

        // Parameters parsed from the deeplink are added on top of the template's properties before
        // the page is sent.
        val properties = template.withAdditionalProperties(deepLink.buildParamsFromUrl())
        val withMarker = WithMarker.Default(properties)
        sendEventUseCase.sendPianoTemplatePage(withMarker)
        return withMarker.allAdditionalProperties ?: emptyMap()
    }
}
