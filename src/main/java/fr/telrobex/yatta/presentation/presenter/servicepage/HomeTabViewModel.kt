/*
 * Builds the home tab page and sends its analytics. getPage fetches the home page from the
 * repository, adds the event banner, then splits the MEA sections according to a remote-config
 * flag. It then posts the snackbar state and whether the immersive MEA is ready through two
 * LiveData fields. Tracking goes two ways: TrackingEvent objects go through
 * sendEventUseCase.execute, and Piano events are launched on the injected dispatcher.
 * trackedSliders holds slider keys already reported so each is sent once per view model, and a
 * mutex serializes template-page sends.
 */
package fr.telrobex.yatta.presentation.presenter.servicepage

import fr.telrobex.common.domain.EventBanner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import fr.telrobex.common.domain.HomeEventBanner
import fr.telrobex.common.domain.MEAUseCase
import fr.telrobex.common.domain.Page
import fr.telrobex.common.domain.PlaylistType
import fr.telrobex.common.domain.repositories.HomeRepository
import fr.telrobex.tracking.PianoInMemorySharedStorage
import fr.telrobex.tracking.models.AdditionalPropertiesKeys
import fr.telrobex.tracking.models.Click
import fr.telrobex.tracking.models.EventPage
import fr.telrobex.tracking.models.EventWithMarkerAndProperties
import fr.telrobex.tracking.models.MarkerPiano
import fr.telrobex.tracking.models.PianoContextValues
import fr.telrobex.tracking.models.PianoEventKeys
import fr.telrobex.tracking.models.PianoHomeEventKeys
import fr.telrobex.tracking.models.PianoSliderEventKeys
import fr.telrobex.tracking.models.Screen
import fr.telrobex.tracking.models.WithoutMarker
import fr.telrobex.yatta.data.analytics.trackers.PianoUtils
import fr.telrobex.yatta.data.remoteConfig.RemoteConfig
import fr.telrobex.yatta.data.tracking.InterstitialScreenTracker
import fr.telrobex.yatta.data.utils.await
import fr.telrobex.yatta.domain.analytics.TrackingEvent
import fr.telrobex.yatta.domain.analytics.interactor.SendEventUseCase
import fr.telrobex.yatta.domain.content.Content
import fr.telrobex.yatta.domain.section.EventBannerSection
import fr.telrobex.yatta.domain.section.Section
import fr.telrobex.yatta.domain.section.mapper.ProxySectionTransformer
import fr.telrobex.yatta.domain.section.mapper.SectionType
import fr.telrobex.yatta.domain.user.repository.UserInfoRepository
import fr.telrobex.yatta.domain.content.Video
import fr.telrobex.yatta.presentation.presenter.DownloadTrackingHelper
import fr.telrobex.yatta.presentation.presenter.page.PageViewModel
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * proxySectionTransformer is only handed to PageViewModel and not kept, while dispatcher is both
 * kept here and passed to the base class.
 */
class HomeTabViewModel(
    private val homeRepository: HomeRepository,
    private val homeBannerUseCase: HomeBannerUseCase,
    private val meaUseCase: MEAUseCase,
    private val userRepository: UserInfoRepository,
    private val deepLinkUrl: String?,
    private val sendEventUseCase: SendEventUseCase,
    proxySectionTransformer: ProxySectionTransformer,
    private val dispatcher: CoroutineDispatcher,
    private val remoteConfig: RemoteConfig,
    private val interstitialScreenTracker: InterstitialScreenTracker,
    private val downloadTrackingHelper: DownloadTrackingHelper,
) : PageViewModel(
    proxySectionTransformer,
    dispatcher,
    sendEventUseCase,
) {

    /**
     * Both LiveData fields are created on first access and filled with postValue from getPage, so
     * they can be updated from a background coroutine.
     */
    val displayStateSnackBar: MutableLiveData<SnackBarAlertHomeDisplayState> by lazy { MutableLiveData() }
    val stateMeaImmersive: MutableLiveData<Boolean> by lazy { MutableLiveData() }
    /**
     * Stores the originType of every slider whose visibility was already sent. A null originType
     * is stored as an empty key, so all sliders without one share a single entry and only the
     * first of them is reported.
     */
    private var trackedSliders: MutableList<String> = mutableListOf()

    /**
     * Seven section types are always handled. The three personal ones are added only when user
     * info is non-null and the user is connected, giving ten. A null user info leaves the list at
     * seven.
     */
    override suspend fun getHandledSectionTypes(): List<SectionType> {
        val sectionTypes = mutableListOf(
            SectionType.MEA,
            SectionType.HEADLINE_SPONSORED,
            SectionType.HEADLINE_PLAYLIST,
            SectionType.CATEGORIES_HOME,
            SectionType.HOME_EVENT_BANNER,
            SectionType.MEA_UNIQUE,
            SectionType.MEA_IMMERSIVE
        )
        val userInfo = userRepository.getUserInfo()
        userInfo?.let {
            if (userInfo.isConnected) {
                sectionTypes.apply {
                    add(SectionType.SEEK_VIDEO)
                    add(SectionType.RECOMMENDATIONS)
                    add(SectionType.BOOKMARK_PROGRAM)
                }
            }
        }
        return sectionTypes
    }

    /**
     * The banner is added before the MEA split, so the split sees the page with the banner in it.
     * apply runs even when the chain yields null: the snackbar then gets AlertAbsent and the
     * immersive state is posted as false.
     */
    override suspend fun getPage(): Page.StaticPage? {
        return splitMEA(addEventBanner(homeRepository.getHomePage())).apply {
            displayStateSnackBar(this)
            stateMeaImmersive.postValue(checkIfMeaImmersiveIsReady(this))
        }
    }

    override fun notifyVisibility() {
        // Only the screen event carries the deep link URL; slider clicks below build HomeTab with
        // null.
        viewModelScope.launch { sendEventUseCase.execute(TrackingEvent.Screen.HomeTab(deepLinkUrl)) }
    }

    override fun notifyClick(
        content: Content,
        contentPosition: Int,
        sliderName: String?,
        zoneProvenance: String?
    ) {
        viewModelScope.launch { sendEventUseCase.execute(
            TrackingEvent.Slider(
                contentClicked = content,
                contentClickedPosition = contentPosition,
                screen = TrackingEvent.Screen.HomeTab(null),
                name = sliderName,
                zoneProvenance = zoneProvenance
            )
        ) }
    }

    /**
     * Sends two events for one click: a Piano slider click on the injected dispatcher, and a
     * TrackingEvent whose HomeEventBanner fields are copied into an EventBanner.
     */
    fun trackEventBanner(eventBanner: HomeEventBanner) {
        sendPianoEvent(
            pianoEvent = Click.Slider(
                feature = PianoSliderEventKeys.BANNER_EVENT.value,
                zone = PianoSliderEventKeys.BODY.value,
                highlight = eventBanner.eventName,
                contentTitle = eventBanner.title)
        )
        // The eight EventBanner arguments are positional, so their order must match the
        // EventBanner constructor.
        viewModelScope.launch { sendEventUseCase.execute(TrackingEvent.Click.HomeEventBannerClick(with(eventBanner) { EventBanner(title, phoneBackgroundUrlString, padBackgroundUrlString, phoneEventLogo, padEventLogo, labelColor, eventId, eventName) })) }
    }

    /**
     * A single lock shared by every sendEvent call, so the page-origin check and the send it
     * guards cannot interleave between concurrent sendTemplatePage coroutines.
     */
    private val mutex = Mutex()

    // The template page is only sent when the home page is not already the page origin.
    suspend fun sendEvent(marker: WithoutMarker.Default) {
        mutex.withLock {
            if (PianoContextValues.Home.pageProperties.page != PianoInMemorySharedStorage.pageOrigin) {
                sendEventUseCase.sendPianoTemplatePage(marker)
            }
        }
    }

    /**
     * A content item with no Piano content name sends nothing. The same rule holds for the other
     * MEA tracking methods that take an item.
     */
    fun trackUniqueMeaClick(item: Content) {
        val contentName = PianoUtils.getPianoContentName(item)
        contentName?.let {
            viewModelScope.launch { sendEventUseCase.execute(
                TrackingEvent.TouchPublisher.UniqueMeaClick(
                    name = contentName,
                    pageName = "accueil"
                )
            ) }
        }
    }

    fun trackUniqueMeaVisibility(item: Content) {
        val contentName = PianoUtils.getPianoContentName(item)
        contentName?.let {
            viewModelScope.launch { sendEventUseCase.execute(
                TrackingEvent.PagePublisher.UniqueMeaVisibility(
                    name = contentName,
                    pageName = "accueil"
                )
            ) }
        }
    }

    fun trackImmersiveMeaClick(item: Content) {
        val contentName = PianoUtils.getPianoContentName(item)
        contentName?.let {
            viewModelScope.launch { sendEventUseCase.execute(
                TrackingEvent.TouchPublisher.ImmersiveMeaClick(
                    name = contentName,
                    pageName = "accueil"
                )
            ) }
        }
    }

    fun trackImmersiveMeaVisibility(item: Content) {
        val contentName = PianoUtils.getPianoContentName(item)
        contentName?.let {
            viewModelScope.launch { sendEventUseCase.execute(
                TrackingEvent.PagePublisher.ImmersiveMeaVisibility(
                    name = contentName,
                    pageName = "accueil"
                )
            ) }
        }
    }

    /**
     * Visibility sends only feature, zone and highlight. The matching click in
     * trackImmersiveMeaCtaClick also adds the click label, content type and content title.
     */
    fun trackImmersiveMeaCtaVisible(item: Content, ctaTitle: String) {
        sendPianoEvent(
            pianoEvent = Screen.Slider(
                feature = ctaTitle,
                zone = PianoHomeEventKeys.ZONE_MEA.value,
                highlight = PianoUtils.getEventName(item),
            )
        )
    }

    fun trackImmersiveMeaCtaClick(item: Content, ctaTitle: String) {
        sendPianoEvent(
            pianoEvent = Click.Slider(
                feature = ctaTitle,
                zone = PianoHomeEventKeys.ZONE_MEA.value,
                click = ctaTitle,
                highlight = PianoUtils.getEventName(item),
                contentType = PianoUtils.getPianoContentType(item),
                contentTitle = PianoUtils.getPianoContentName(item)
            )
        )
    }

    fun trackSliderSeeMoreClick() {
        sendPianoEvent(
            pianoEvent = Click.SeeMoreButtonHomePage
        )
    }

    fun trackMultipleMeaClick(item: Content) {
        val contentName = PianoUtils.getPianoContentName(item)
        contentName?.let {
            viewModelScope.launch { sendEventUseCase.execute(
                TrackingEvent.TouchPublisher.MultipleMeaClick(
                    name = contentName,
                    pageName = "accueil"
                )
            ) }
        }
    }

    /**
     * Takes no item, so unlike the other MEA methods this event is always sent.
     */
    fun trackMultipleMeaVisibility() {
        viewModelScope.launch { sendEventUseCase.execute(
            TrackingEvent.PagePublisher.MultipleMeaVisibility(
                pageName = "accueil"
            )
        ) }
    }

    /**
     * A null page is returned as null without calling the use case. The immersive flag is read
     * from remote config on every call.
     */
    private fun splitMEA(page: Page.StaticPage?): Page.StaticPage? {
        return page?.let {
            meaUseCase.splitMEA(page, isMeaImmersiveAvailable())
        }
    }

    private fun checkIfMeaImmersiveIsReady(page: Page.StaticPage?): Boolean {
        // The fully qualified common Section is needed because the yatta Section is imported under
        // the same name. The result is true only for a MEA_IMMERSIVE playlist with at least one
        // item. A null page or null collections gives false.
        return page?.collections?.any {
            it is fr.telrobex.common.domain.Section.Playlist && it.type == PlaylistType.MEA_IMMERSIVE && it.items.isNotEmpty()
        } ?: false
    }

    private suspend fun addEventBanner(page: Page.StaticPage?): Page.StaticPage? {
        return page?.let {
            homeBannerUseCase.addHomeEventBanner(page)
        }
    }

    private fun displayStateSnackBar(page: Page.StaticPage?) {
        // The state depends only on whether the page is non-null; callToAction and callToActionUrl
        // are copied as they are.
        val snackBarState = page?.let {
            SnackBarAlertHomeDisplayState.AlertPresent(
                it.callToAction,
                it.callToActionUrl
            )
        } ?: SnackBarAlertHomeDisplayState.AlertAbsent
        displayStateSnackBar.postValue(snackBarState)
    }

    fun isMeaImmersiveAvailable(): Boolean {
        // Kotlin's toBoolean gives true only for "true" in any letter case, so any other value,
        // such as "1" or "yes", turns the immersive MEA off.
        return remoteConfig.getString("android_immersive_mea_home_enabled").toBoolean()
    }

    /**
     * Fire-and-forget: the caller returns at once and the event is sent later on the injected
     * dispatcher.
     */
    private fun sendPianoEvent(pianoEvent: EventPage) {
        viewModelScope.launch(dispatcher) {
            sendEventUseCase.sendPianoEvent(pianoEvent)
        }
    }

    /**
     * Unlike sendPianoEvent, these two return the launched Job, so a caller can wait for or cancel
     * the send.
     */
    fun trackAlertInfoSnackbarVisibility() = viewModelScope.launch(dispatcher) {
        sendEventUseCase.sendPianoEvent(Screen.AlertInfoSnackbar)
    }

    fun trackAlertInfoSnackbarClick(labelButton: String) = viewModelScope.launch(dispatcher) {
        sendEventUseCase.sendPianoEvent(Click.AlertInfoSnackbar(labelButton))
    }

    fun sendTemplatePage() {
        viewModelScope.launch(dispatcher) {
            // The marker is built from the Home context values, the same ones sendEvent compares
            // with the stored page origin.
            sendEvent(WithoutMarker.Default.buildMarker(PianoContextValues.Home))
        }
    }

    fun trackInterstitialScreen() {
        // The screen name is a fixed string, so every call reports the same screen.
        interstitialScreenTracker.trackScreen("MainScreen")
    }

    fun trackSliderVisibility(slider: Section) {
        // A plain check-then-add on a non-synchronized list. Calling it with a slider whose key is
        // already stored does nothing.
        if (!trackedSliders.contains(slider.originType.orEmpty())) {
            trackedSliders.add(slider.originType.orEmpty())
            sendPianoEvent(
                pianoEvent = buildScreenSliderEvent(slider)
            )
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Clearing after super.onCleared drops the reported keys together with this view model.
        trackedSliders.clear()
    }

    private fun buildScreenSliderEvent(slider: Section): Screen.Slider {
        // Event banner sections report the banner's event name as the highlight under the fixed
        // banner feature and body zone. All other sections take their feature and zone from
        // PianoUtils and send no highlight.
        return if (slider is EventBannerSection) {
            Screen.Slider(
                feature = PianoSliderEventKeys.BANNER_EVENT.value,
                zone = PianoSliderEventKeys.BODY.value,
                highlight = slider.eventBanner.eventName)
        } else {
            Screen.Slider(
                feature = PianoUtils.getSliderFeature(slider),
                zone = PianoUtils.getSliderZone(slider))
        }
    }

    fun trackSliderClick(
        section: Section,
        content: Content,
        position: Int
    ) {
        val sliderName = PianoUtils.getSliderFeature(section)
        val sliderZone = PianoUtils.getSliderZone(section)
        val pianoProgramName = PianoUtils.getProgramName(content)
        val pianoProgramId = PianoUtils.getProgramId(content)
        val pianoContentName = PianoUtils.getPianoContentName(content)
        val pianoContentType = PianoUtils.getPianoContentType(content)
        // Sponsorship is worked out from the section, not the content. trackDeleteVideoClick
        // instead works it out from the video.
        val isSponsored = PianoUtils.isContentSponsored(section)
        val eventName = PianoUtils.getEventName(content)

        sendPianoEvent(
            pianoEvent = Click.Slider(
                contentSponsored = isSponsored,
                feature = sliderName,
                zone = sliderZone,
                position = position + 1,
                program = pianoProgramName,
                programId = pianoProgramId,
                contentTitle = pianoContentName,
                contentType = pianoContentType,
                highlight = eventName,
            ),
        )
    }

    fun trackDeleteVideoClick(
        pianoEvent: AdditionalPropertiesKeys,
        content: Video,
        position: Int
    ) {
        // When the helper returns no properties for the key, no delete event is sent. The marker
        // comes from the video itself, and the position gets the same +1 shift as slider clicks.
        downloadTrackingHelper.getPropertiesForClick(pianoEvent)?.let { properties ->
            sendPianoEvent(
                pianoEvent = EventWithMarkerAndProperties.DeleteContentClick(
                    pianoFrontAdditionalProperties = properties,
                    markerPiano = content.markerPiano,
                    position = position + 1,
                    program = PianoUtils.getProgramName(content),
                    programId = PianoUtils.getProgramId(content),
                    contentTitle = PianoUtils.getPianoContentName(content),
                    contentType = PianoUtils.getPianoContentType(content),
                    highlight = PianoUtils.getEventName(content),
                    contentSponsored = PianoUtils.isContentSponsored(content)
                )
            )
        }
    }

    fun trackDeleteVideoScreen(
        pianoEvent: AdditionalPropertiesKeys,
        markerPiano: MarkerPiano?
    ) {
        // The screen event uses the generic SCREEN key with a caller-supplied marker that may be
        // null. As with the click, no properties means no event.
        downloadTrackingHelper.getPropertiesForScreen(pianoEvent)?.let { properties ->
            sendPianoEvent(
                pianoEvent = EventWithMarkerAndProperties.Default(
                    event = PianoEventKeys.SCREEN.value,
                    pianoFrontAdditionalProperties = properties,
                    markerPiano = markerPiano
                )
            )
        }
    }

    companion object
}
