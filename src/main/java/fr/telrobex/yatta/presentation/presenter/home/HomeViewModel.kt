/*
 * Drives the home screen: refresh fetches the home page and its sections, maps them into carousels
 * in pageContentState, then loadUserSliders swaps in or drops the user's personal sections and
 * scrollToDeeplinkTab scrolls to a deeplinked carousel at most once. sectionsState is the shared
 * list that personal sliders, removeContent, onSeeAllClick and onTabClick read and rewrite, while
 * sections keeps the filtered snapshot from the last successful load. Tab clicks on the interests
 * section load that category's content into itemsState. The init block starts collectors for
 * downloads, user info, dialog events, consent and item events; a consent change triggers a
 * refresh only when the recommendation flag actually flipped for a connected user.
 */
package fr.telrobex.yatta.presentation.presenter.home

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute
import fr.telrobex.cmp.CmpWrapper
import fr.telrobex.common.domain.Page
import fr.telrobex.common.provider.DispatcherProvider
import fr.telrobex.tracking.PianoInMemorySharedStorage
import fr.telrobex.tracking.models.Click
import fr.telrobex.tracking.models.EventPage
import fr.telrobex.tracking.models.PianoContextValues
import fr.telrobex.tracking.models.PianoSliderEventKeys
import fr.telrobex.tracking.models.Screen
import fr.telrobex.tracking.models.WithoutMarker
import fr.telrobex.yatta.commonfeatures.featureflip.domain.IsFeatureEnabledUseCase
import fr.telrobex.yatta.data.analytics.trackers.PianoUtils
import fr.telrobex.yatta.data.featureflipping.Feature
import fr.telrobex.yatta.data.tracking.InterstitialScreenTracker
import fr.telrobex.yatta.design.mobile.newdesign.components.card.poster.CardUiState
import fr.telrobex.yatta.design.mobile.newdesign.components.carousel.CarouselItem
import fr.telrobex.yatta.design.mobile.newdesign.components.carousel.CarouselUiState
import fr.telrobex.yatta.design.mobile.newdesign.components.dialog.MessageState
import fr.telrobex.yatta.domain.analytics.TrackingEvent
import fr.telrobex.yatta.domain.analytics.interactor.SendEventUseCase
import fr.telrobex.yatta.domain.content.Content
import fr.telrobex.yatta.domain.deep.SaveDeepPageContentUseCase
import fr.telrobex.yatta.domain.home.GetHomeUseCase
import fr.telrobex.yatta.domain.home.GetUserPersonalContentUseCase
import fr.telrobex.yatta.domain.onboarding.usecase.DisplayOnboardingNotificationUseCase
import fr.telrobex.yatta.domain.section.InterestsSection
import fr.telrobex.yatta.domain.section.Section
import fr.telrobex.yatta.domain.section.mapper.SectionType
import fr.telrobex.yatta.domain.subcategory.DisplayableSubcategory
import fr.telrobex.yatta.domain.user.interactor.GetUserUseCase
import fr.telrobex.yatta.domain.user.interactor.UserInfoFlowUseCase
import fr.telrobex.yatta.navigation.AppNavigationScreen
import fr.telrobex.yatta.navigation.NavigatorTypeSafe
import fr.telrobex.yatta.presentation.common.ScreenEvent
import fr.telrobex.yatta.presentation.delegate.DownloadActionDelegate
import fr.telrobex.yatta.presentation.internal.Deeplinks
import fr.telrobex.yatta.presentation.newui.DeeplinkStore
import fr.telrobex.yatta.presentation.presenter.common.BaseViewModel
import fr.telrobex.yatta.presentation.utils.DialogActionManager
import fr.telrobex.yatta.presentation.utils.ResourcesProvider
import fr.telrobex.yatta.presentation.utils.createRefreshAction
import fr.telrobex.yatta.presentation.view.fragment.player.mapper.DownloadStateMapper
import fr.telrobex.yatta.presentation.view.snackbar.UserMessageDelegate
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import java.util.UUID

/**
 * Several dependencies go straight to BaseViewModel; downloadState, itemEventHandler,
 * findContentByUUID and getDownloadedVideosState, used below, come from the base class.
 */
class HomeViewModel(
    savedStateHandle: SavedStateHandle,
    internal val getHomeUseCase: GetHomeUseCase,
    private val getUserPersonalContentUseCase: GetUserPersonalContentUseCase,
    private val getUserUseCase: GetUserUseCase,
    private val userInfoFlowUseCase: UserInfoFlowUseCase,
    private val saveDeepPageContentUseCase: SaveDeepPageContentUseCase,
    dispatcherProvider: DispatcherProvider,
    private val homeMapper: HomeCarouselMapper,
    internal val navigator: NavigatorTypeSafe,
    private val cmpWrapper: CmpWrapper,
    private val interstitialScreenTracker: InterstitialScreenTracker,
    private val isFeatureEnabledUseCase: IsFeatureEnabledUseCase,
    internal val displayOnboardingNotificationUseCase: DisplayOnboardingNotificationUseCase,
    resourcesProvider: ResourcesProvider,
    downloadActionDelegate: DownloadActionDelegate,
    downloadStateMapper: DownloadStateMapper,
    private val sendEventUseCase: SendEventUseCase,
    deeplinkStore: DeeplinkStore
) : BaseViewModel(
    downloadActionDelegate,
    sendEventUseCase,
    downloadStateMapper,
    navigator,
    resourcesProvider,
) {

    /**
     * Lazy, so the store is read on the first sendTemplatePage call rather than at construction,
     * and that value is then kept.
     */
    private val deeplinkString by lazy { deeplinkStore.getString() }

    private val defaultDispatcher: CoroutineDispatcher = dispatcherProvider.default
    /**
     * The route arguments are decoded from saved state; section is the deeplink path matched in
     * scrollToDeeplinkTab and sent with the HomeTab tracking event.
     */
    private val homeScreenArguments =
        savedStateHandle.toRoute<AppNavigationScreen.HomeScreen>()
    private val section = homeScreenArguments.section

    /**
     * Starts as Loading carrying a refresh action, so the UI has a retry hook before any data
     * arrives.
     */
    internal val pageContentState =
        MutableStateFlow(
            PageContentScreenUIState(
                PageUiState.Loading(
                    createRefreshAction(this::onScreenEvent),
                ),
            ),
        )

    val displayState = pageContentState.asStateFlow()

    /**
     * Live list of the sections on screen, edited by personal slider replacement, tab loads and
     * content removal.
     */
    private val sectionsState = MutableStateFlow<List<Section>>(emptyList())

    /**
     * Filtered snapshot set by the last successful refresh; loadUserSliders does nothing while it
     * is empty, and removeContent only touches sections whose originType appears here.
     */
    private var sections: List<Section> = emptyList()

    /**
     * Selected interests tab, starting at 0; dialog events reload whichever tab is stored here.
     */
    private val selectedTabState = MutableStateFlow(0)

    val selectedTabIndex = selectedTabState.asStateFlow()

    /**
     * Emptied in onStop after the base class has stopped.
     */
    internal val trackedItems = mutableListOf<Any>()

    /**
     * True when the screen was opened without a section argument, so no deeplink scroll is
     * attempted; otherwise it flips to true on the first attempt, so the scroll runs at most once
     * per view model.
     */
    private var isDeeplinkHandled = section == null
    /**
     * Set only by onTabClick once an interest is found; onInterestItemClicked reads it and throws
     * if no tab has loaded yet.
     */
    private lateinit var currentInterest: DisplayableSubcategory
    /**
     * The taxonomy section appended by the last tab load, removed by identity on the next one.
     */
    private var taxonomySection: Section? = null
    /**
     * Consent value at creation; refreshWhenConsentChanged compares new values against it.
     */
    private var isRecommendationAllowed = cmpWrapper.isRecommendationAllowed()

    override val pageSections: List<Section>
        get() = sectionsState.value

    override fun getPageProvenance(): String = PAGE_PROVENANCE

    init {
        observeDownloadState()
        observeUserInfo()
        observeDialogEvents()
        observeConsentState()
        observeItemEvents()
    }

    private fun observeDownloadState() {
        viewModelScope.launch {
            // Each emission replaces the download states the cards are drawn with.
            downloadState.collect { downloadUiStates ->
                pageContentState.update { it.copy(downloadUiStates = downloadUiStates) }
            }
        }
    }

    private fun observeConsentState() {
        viewModelScope.launch {
            // Each emission calls the check; the check itself ignores emissions that leave the
            // recommendation flag unchanged.
            cmpWrapper.consentState.collect {
                refreshWhenConsentChanged()
            }
        }
    }

    private fun observeDialogEvents() {
        viewModelScope.launch {
            DialogActionManager.events.collect {
                // Saving or deleting in the update-interests dialog closes it and reloads the
                // contents of the tab that is currently selected.
                onTabClick(selectedTabState.value)
            }
        }
    }

    private fun observeItemEvents() {
        viewModelScope.launch {
            itemEventHandler.eventsFlow.collect(ItemEventsCollector(this@HomeViewModel))
        }
    }

    private fun observeUserInfo() {
        viewModelScope.launch {
            userInfoFlowUseCase.getUserInfo()
                .collect { user ->
                    if (user.isConnected) {
                        loadUserSliders(null, null, false)
                    }
                }
        }
    }

    private fun removeSectionsOfType(type: SectionType) {
        sectionsState.update { sections -> sections.filter { it.type != type } }
    }

    /**
     * The new section is mapped on its own to see whether it yields a carousel. If it does, it
     * takes the slot of the first section of the same type; if it does not, that section is
     * removed. When no section of that type exists, the list stays as it was and the new section
     * is not added.
     */
    private fun replaceSection(newSection: Section) {
        val sections = sectionsState.value.toMutableList()
        val currentSectionPosition = sections.indexOfFirst { it.type == newSection.type }
        val carouselState = homeMapper
            .mapCarousels(
                listOf(newSection),
                false,
                false,
                itemEventHandler,
            )
            .firstOrNull()
        if (currentSectionPosition != -1 && carouselState != null) {
            sections[currentSectionPosition] = newSection
        } else if (currentSectionPosition != -1) {
            sections.removeAt(currentSectionPosition)
        }
        sectionsState.update { sections }
    }

    private fun scrollToDeeplinkTab() {
        if (isDeeplinkHandled) return
        isDeeplinkHandled = true

        viewModelScope.launch {
            // The deeplink path picks an originType: for example the last-watched path gives
            // LAST_WATCHED_SECTION_TYPE, and the scroll goes to the first carousel with that
            // origin. An unknown path, a state other than Success or no matching carousel (-1)
            // ends without scrolling, and because the flag is already set, there is no retry.
            val targetIndex = when (section) {
                Deeplinks.HOME_TOP_10.path,
                Deeplinks.HOME_TOP_10_ALT.path,
                    -> TOP_10_SECTION_TYPE

                Deeplinks.HOME_LAST_WATCHED.path -> LAST_WATCHED_SECTION_TYPE
                else -> null
            }?.let { targetSectionType ->
                val state = pageContentState.value.pageUiState as? PageUiState.Success ?: return@launch
                state.carouselUIState
                    ?.indexOfFirst { it.originType == targetSectionType }
                    ?.takeIf { it != -1 }
            } ?: return@launch
            navigator.scrollToPosition(targetIndex)
        }
    }

    private fun openCallToAction(
        callToAction: String?,
        callToActionUrl: String?,
        isRefresh: Boolean,
    ) {
        viewModelScope.launch {
            // coIsEnabled returns a Boolean here, so the else branch means the AlertBanner feature
            // is off and only the template page is tracked.
            when (isFeatureEnabledUseCase.coIsEnabled(Feature.AlertBanner)) {
                true -> AlertBannerDisplay(isRefresh, this@HomeViewModel, callToAction, callToActionUrl).show()

                else -> sendTemplatePage()
            }
        }
    }

    private fun sendInterestsSectionEvent(newSection: InterestsSection) {
        sendPianoEvent(
            Click.InterestsClick(
                click = INTEREST_CATEGORY,
                feature = INTEREST_BLOCK,
                zone = "slider_mes_categories",
                tab = newSection.title,
            ),
        )
    }

    fun removeContent(content: Content) {
        // Only the first matching section that contains the content's id is edited, and its
        // contents list is reassigned on that same Section object. The whole sectionsState list is
        // then mapped again. If no section holds the id, state is untouched.
        val sectionsOrigins = sections.map { it.originType }
        sectionsState.value
            .filter { sectionsOrigins.contains(it.originType) }
            .firstOrNull { it.contents?.map { it.id }?.contains(content.id) == true }
            ?.let { section ->
                section.contents = section.contents?.filter { it.id != content.id }
                // copy keeps the current downloadUiStates and replaces only the page state.
                pageContentState.update {
                    it.copy(
                        pageUiState = PageUiState.Success(
                            carouselUIState = homeMapper.mapCarousels(
                                sectionsState.value.toList(),
                                false,
                                false,
                                itemEventHandler,
                            ),
                            refreshAction = createRefreshAction(this::onScreenEvent),
                        ),
                    )
                }
            }
    }

    /**
     * Builds the tracking screen for a carousel from the feature and zone that PianoUtils derives
     * from it.
     */
    fun createSliderScreen(carousel: CarouselUiState<*>): Screen.Slider = Screen.Slider(
        feature = PianoUtils.getSliderFeature(carousel),
        zone = PianoUtils.getSliderZone(carousel),
    )

    /**
     * Runs on the default dispatcher. isRefresh carries the pull-to-refresh flag into the Loading
     * state and into the call-to-action opened after success.
     */
    internal fun refresh(isRefresh: Boolean = false) {
        viewModelScope.launch(defaultDispatcher) {
            // An existing Success stays visible during a refresh; Loading is shown only on the
            // first load or after an error.
            if (displayState.value.pageUiState !is PageUiState.Success) {
                pageContentState.value =
                    PageContentScreenUIState(
                        PageUiState.Loading(
                            createRefreshAction(this@HomeViewModel::onScreenEvent),
                            isRefresh,
                        ),
                    )
            }

            // A null page becomes an Error state with a retry action.
            val page = getHomeUseCase.getHomePage()

            pageContentState.update {
                if (page == null) {
                    PageContentScreenUIState(
                        PageUiState.Error(createRefreshAction(this@HomeViewModel::onScreenEvent)),
                    )
                } else {
                    // A page whose sections cannot be read is also shown as Error.
                    val pageSectionList = getHomeUseCase.getHomeSections(page)
                    if (pageSectionList == null) {
                        PageContentScreenUIState(
                            PageUiState.Error(createRefreshAction(this@HomeViewModel::onScreenEvent)),
                        )
                    } else {
                        sectionsState.update { pageSectionList.toMutableList() }
                        // sectionsState keeps every section, while sections holds what
                        // filterHomeLinks keeps, which later decides what personal content is
                        // requested.
                        sections = getHomeUseCase.filterHomeLinks(sectionsState.value.toList())
                        PageContentScreenUIState(
                            pageUiState = PageUiState.Success(
                                carouselUIState = homeMapper.mapCarousels(
                                    pageSectionList,
                                    false,
                                    false,
                                    itemEventHandler,
                                ),
                                refreshAction = createRefreshAction(this@HomeViewModel::onScreenEvent),
                                onSuccessAction = {
                                    page.openStaticPage(isRefresh)
                                },
                            ),
                            downloadUiStates = getDownloadedVideosState(),
                        )
                    }
                }
            }

            // Runs after the page state is set, so the personal sections are laid over the freshly
            // loaded list.
            loadUserSliders(page?.callToAction, page?.callToActionUrl, isRefresh)

            // Runs last so the carousel indexes it searches already include the personal sections.
            scrollToDeeplinkTab()
        }
    }

    private suspend fun loadUserSliders(
        callToAction: String?,
        callToActionUrl: String?,
        isRefresh: Boolean,
    ) {
        // Without a loaded home page there is nothing to personalise.
        if (sections.isEmpty()) return
        val userSections = getUserPersonalContentUseCase(sections)

        // Each personal category either replaces its section or, when the user has none, removes
        // every section of that type, so stale sliders disappear.
        userSections.seeksVideos?.let { section ->
            replaceSection(section)
        } ?: removeSectionsOfType(SectionType.SEEK_VIDEO)

        userSections.bookmarks?.let { section ->
            replaceSection(section)
        } ?: removeSectionsOfType(SectionType.BOOKMARKS)

        userSections.recommendations?.let { section ->
            replaceSection(section)
        } ?: removeSectionsOfType(SectionType.RECOMMENDATIONS)

        userSections.similarToLastWatched?.let { section ->
            replaceSection(section)
        } ?: removeSectionsOfType(SectionType.SIMILAR_TO_LAST_WATCHED)

        // Interests are never removed here: a missing result leaves the current section in place,
        // while a present one also reloads the first tab.
        userSections.interests?.let { section ->
            replaceSection(section)
            onTabClick(0)
        }

        // The final Success state points onSuccessAction at the call-to-action passed into this
        // call, replacing the static-page action set by refresh.
        pageContentState.update {
            it.copy(
                pageUiState = PageUiState.Success(
                    carouselUIState = homeMapper.mapCarousels(
                        sectionsState.value.toList(),
                        false,
                        false,
                        itemEventHandler,
                    ),
                    refreshAction = createRefreshAction(this::onScreenEvent),
                    onSuccessAction = {
                        openCallToAction(callToAction, callToActionUrl, isRefresh)
                    },
                ),
            )
        }
    }

    /**
     * Refresh is the only event handled; its pull-to-refresh flag is passed on to refresh.
     */
    fun onScreenEvent(screenEvent: ScreenEvent) {
        when (screenEvent) {
            is ScreenEvent.Refresh -> refresh(screenEvent.isPullToRefresh)
        }
    }

    fun getArguments(): AppNavigationScreen.HomeScreen = homeScreenArguments

    fun onEditInterestClick() {
        viewModelScope.launch {
            sendEventUseCase.sendPianoEvent(
                Click.InterestsClick(
                    click = "choisir_vos_categories_preferees",
                    feature = "bloc_centre_interet_incitatif",
                    zone = "slider_mes_categories",
                ),
            )
            // A null user counts as signed out and is sent to sign-in.
            getUserUseCase().let { user ->
                if (user?.isConnected != true) {
                    navigator.openSignIn()
                } else {
                    showInterestsDialog()
                }
            }
        }
    }

    fun onEventClicked(
        eventId: String,
        eventName: String,
    ) {
        // The click event is sent in its own coroutine, so navigation does not wait for it.
        sendPianoEvent(Click.EventBanner(eventName))
        navigator.openEvent(eventId, PAGE_PROVENANCE)
    }

    /**
     * Cards for the selected interests tab, written by onTabClick.
     */
    private val itemsState = MutableStateFlow<ImmutableList<CarouselItem<out CardUiState>>>(persistentListOf())

    val itemsForTab: StateFlow<ImmutableList<CarouselItem<out CardUiState>>> = itemsState.asStateFlow()

    fun onInterestItemClicked(id: UUID) {
        // A matching uuid means the interest itself was tapped and it opens without a click event.
        if (id == currentInterest.uuid) {
            navigator.navigateToContent(currentInterest, PAGE_PROVENANCE)
        } else {
            findContentByUUID(id)?.let {
                // The tracked position is the found item's position plus one, so a position of 2
                // is sent as 3.
                val position = it.position + 1
                val marker = it.content.markerPiano
                val event = Click.InterestsClick(
                    click = PianoSliderEventKeys.SLIDER_VIGNETTE.value,
                    feature = INTEREST_BLOCK,
                    position = position,
                    markerPiano = marker,
                )
                sendPianoEvent(event)
                navigator.navigateToContent(it.content, PAGE_PROVENANCE)
            }
        }
    }

    fun onResume() {
        viewModelScope.launch {
            // The interstitial screen is tracked only when this use case reports true.
            val shouldDisplayInterstitialScreen = displayOnboardingNotificationUseCase.isOnboardingScreenDisplayed()
            if (shouldDisplayInterstitialScreen) {
                trackInterstitialScreen()
            }
        }
    }

    fun onSectionVisible(carouselUiState: CarouselUiState<*>) {
        viewModelScope.launch {
            // The tracker gets this view model so that it can read and record state on it.
            CarouselSliderTracker(carouselUiState, this@HomeViewModel).track()
        }
    }

    fun onSeeAllClick(sectionType: String?) {
        // The match ignores case, so "TOP" finds "top"; a null sectionType matches a section whose
        // originType is null.
        sectionsState.value.find { it.originType?.lowercase() == sectionType?.lowercase() }?.let { section ->
            section.headlineId = -1
            saveDeepPageContentUseCase(section)
            // A missing title is passed as an empty string.
            navigator.openDeepSection(-1, null, section.title ?: "", sectionType)
        }
    }

    override fun onStop() {
        super.onStop()
        trackedItems.clear()
    }

    fun sendPianoEvent(event: EventPage) {
        // Fire-and-forget: callers do not wait for the event to be sent.
        viewModelScope.launch {
            sendEventUseCase.sendPianoEvent(event)
        }
    }

    fun onTabClick(index: Int) {
        viewModelScope.launch(defaultDispatcher) {
            // The index is stored before any checks, so a tab with no loadable content still shows
            // as selected.
            selectedTabState.value = index
            val interestsSection = pageSections.find { it.type == SectionType.INTERESTS } ?: return@launch
            // Only a DisplayableSubcategory at that index can be loaded; any other content or an
            // index out of range stops here.
            val interest = interestsSection
                .contents
                ?.getOrNull(index) as? DisplayableSubcategory
                ?: return@launch
            // currentInterest changes even if the category path or taxonomy fetch below fails.
            currentInterest = interest
            val categoryPath = currentInterest.subCategoryPath ?: return@launch
            // Loads the contents of the selected interest category
            val newSection = getHomeUseCase.getUserTaxonomy(categoryPath, interestsSection) ?: return@launch
            // The taxonomy section replaces the one added by the previous tab load, so
            // sectionsState holds at most one taxonomy entry.
            val previousTaxonomySection = taxonomySection
            taxonomySection = newSection
            // The previous section is matched by identity. On the first load it is null, so
            // nothing is dropped, and the new section always goes to the end.
            sectionsState.update { sections -> sections.filter { it !== previousTaxonomySection } + newSection }
            // The carousel is built from the fetched section with the interest as its header item.
            itemsState.value = homeMapper.getInterestsCarousel(
                newSection,
                currentInterest,
                itemEventHandler::handleEvent,
            )
            // Each successful tab load sends an interests click event titled with the loaded
            // section.
            sendInterestsSectionEvent(newSection)
        }
    }

    suspend fun refreshWhenConsentChanged() {
        // A flag that has not changed means nothing to do.
        if (isRecommendationAllowed == cmpWrapper.isRecommendationAllowed()) return

        // For a signed-out user the stored flag is left as it was, so a later emission compares
        // against the old value again.
        if (getUserUseCase()?.isConnected == true) {
            isRecommendationAllowed = cmpWrapper.isRecommendationAllowed()
            refresh()
        }
    }

    suspend fun sendEvent(marker: WithoutMarker.Default) {
        // Nothing is sent while the shared page origin already equals the home page value.
        if (PianoContextValues.Home.pageProperties.page == PianoInMemorySharedStorage.pageOrigin) return
        sendEventUseCase.sendPianoTemplatePage(marker)
        // The HomeTab screen event carries the deeplink section argument, which may be null.
        sendEventUseCase.execute(TrackingEvent.Screen.HomeTab(section))
    }

    fun sendTemplatePage() {
        // A pending deeplink string suppresses the home template page event.
        if (deeplinkString.isEmpty()) {
            viewModelScope.launch(defaultDispatcher) {
                // The marker is built from the Home context values on the default dispatcher.
                val marker = WithoutMarker.Default.buildMarker(PianoContextValues.Home)
                sendEvent(marker)
            }
        }
    }

    fun showConsentDialogIfNeeded(fragmentActivity: FragmentActivity) {
        // The decision whether to show the pop-up is left to cmpWrapper.
        cmpWrapper.showConsentPopUp(fragmentActivity)
    }

    fun showInAppReview() {
        viewModelScope.launch {
            // The review message is queued only when the InAppReview feature is enabled.
            if (!isFeatureEnabledUseCase.coIsEnabled(Feature.InAppReview)) return@launch
            UserMessageDelegate.show(MessageState.InAppReview)
        }
    }

    fun trackInterstitialScreen() {
        interstitialScreenTracker.trackScreen("MainScreen")
    }

    /**
     * Lets the refresh success action open the static page's own call-to-action.
     */
    private fun Page.StaticPage.openStaticPage(forceRefreshAll: Boolean) {
        openCallToAction(
            callToAction = this.callToAction,
            callToActionUrl = this.callToActionUrl,
            isRefresh = forceRefreshAll,
        )
    }

    companion object {
        private const val PAGE_PROVENANCE = "Accueil France.tv"
        private const val TOP_10_SECTION_TYPE = "playlist_top_10"
        private const val INTEREST_CATEGORY = "categorie_centre_interet"
        private const val INTEREST_BLOCK = "bloc_centre_interet"
        /**
         * Public, unlike the other constants, and matched against carousel originType for the
         * last-watched deeplink.
         */
        const val LAST_WATCHED_SECTION_TYPE = "similar-to-last-watched"
    }
}
