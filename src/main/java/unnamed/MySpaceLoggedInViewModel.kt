/*
 * Drives the logged-in personal space screen: it loads the user's page, turns its sections into
 * carousel UI state, and publishes it through the state flow together with the page title and the
 * items of the selected interest tab. Collecting the state starts refresh, which reloads the page,
 * tracks the page view and restarts the observers for download state and dialog actions. Each page
 * emission replaces the shared sections list, loads the first interest tab and handles the stored
 * deeplink at most once. Item deletions, interest clicks and section removals all edit that same
 * sections list and send tracking events through sendPianoEvent.
 */
package unnamed

import android.net.Uri
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.viewModelScope
import fr.telrobex.tracking.models.TrackingEvent2
import fr.telrobex.yatta.domain.subcategory.DisplayableSubcategory
import fr.telrobex.yatta.navigation.NavigatorTypeSafe
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.*
import kotlinx.coroutines.launch
import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean

@StabilityInferred(parameters = 0)
class MySpaceLoggedInViewModel(
    private val mySpaceUseCase: GetMySpaceUseCase,
    private val getUserUseCase: ViewModelState,
    sendEventUseCase: SendEventUseCase,
    private val interestsManager: InterestsManager,
    private val saveDeepPageContentUseCase: DeepSectionSaver,
    private val mySpaceCarouselMapper: HomeSectionMapper,
    private val resourcesProvider: ResourceProvider,
    downloadActionDelegate: TrackingHelper,
    downloadStateMapper: ScreenState,
    private val navigator: NavigatorTypeSafe,
    deeplinkStore: DeeplinkStore,
) : BaseDownloadViewModel(downloadActionDelegate, sendEventUseCase, downloadStateMapper, navigator, resourcesProvider) {
    /**
     * Starts empty and changes only when getInterestsTabItems returns a result, so a failed tab
     * load leaves the previous tab's items in place.
     */
    private val _interestsTabItemsFlow = MutableStateFlow<DownloadState<CardState<out PosterItem>>>(value = emptyDownloadState())

    val interestsTabItemsFlow = _interestsTabItemsFlow.asStateFlow()

    /**
     * Set by getInterestsTabItems; onInterestClick reads it, so a tab must have been loaded before
     * any interest click, or the lateinit read throws.
     */
    private lateinit var currentInterest: DisplayableSubcategory

    /**
     * Replaced on each page emission and edited in place by removeInterest (items) and
     * removeSection (position).
     */
    override var sections: List<BannerSection> = emptyList()
    /**
     * Read once, on the first call to handleDeeplinkSuspend.
     */
    private val deeplinkHost: String by lazy { deeplinkStore.getDeeplink() }

    /**
     * Flipped to true on the first deeplink check, so the deeplink is handled for only one page
     * emission during this ViewModel's life.
     */
    private val refreshStarted = AtomicBoolean(false)

    /**
     * Overwritten by the page label on each load, and reset to this resource string when the label
     * is null.
     */
    private val pageTitle = MutableStateFlow(value = resourcesProvider.getString(StringIds.my_space_title))

    val pageTitleFlow = pageTitle.asStateFlow()

    private val _state = MutableStateFlow(value = loadingState(isPullToRefresh = false))

    /**
     * With WhileSubscribed() and no timeout, upstream stops as soon as the last collector leaves,
     * so each new subscription runs onStart again and triggers a full refresh.
     */
    val state: StateFlow<DeepUiState> =
        _state
            .onStart { refresh(isPullToRefresh = false) }
            .stateIn(
                scope = viewModelScope,
                started = SharingStarted.WhileSubscribed(),
                initialValue = loadingState(isPullToRefresh = false),
            )

    init {
        // Collects downloadState for the whole ViewModel scope without using the values.
        viewModelScope.launch { downloadState.collect { } }

        viewModelScope.launch {
            // Maps each delete event to its content and section; deleting a recommendation is not
            // tracked, and any other event type is ignored.
            itemEventHandler.events.collect {
                val item =
                    when (it) {
                        is ItemEvents.DeleteFavoriteContent -> {
                            trackEvent("liste_lecture", TrackingKey.DELETE.value)
                            it.content to it.section
                        }

                        is ItemEvents.DeleteVideo -> {
                            trackEvent("mes_lectures_en_cours", TrackingKey.DELETE.value)
                            it.video to it.section
                        }

                        is ItemEvents.DeleteVideoOffline -> {
                            trackEvent("telechargement", TrackingKey.DELETE.value)
                            it.video to it.section
                        }

                        is ItemEvents.DeleteRecommendation -> it.video to it.section

                        else -> null
                    }
                // Matches on the section label, so a section with a null label only matches
                // content whose section label is also null.
                if (item != null) removeInterest(item.first, item.second.label)
            }
        }
    }

    private fun trackEvent(
        feature: String?,
        click: String,
        zone: String? = null,
        withBlocPrefix: Boolean = false,
    ) {
        // A null feature skips the event entirely; for example, removeSection passes null for any
        // label other than bookmarks or seek videos.
        feature ?: return
        sendPianoEvent(

            TrackingEvent2.MySpaceClick(
                click = click,
                feature = feature,
                zone = zone,
                withBlocPrefix = withBlocPrefix,
            ),
        )
    }

    private fun sendInterestClick(clickedContent: ClickedInterest) {
        sendPianoEvent(
            TrackingEvent2.MySpaceClick(
                click = ContentSectionType.SLIDER_VIGNETTE.value,
                feature = "centre_interet",
                position = clickedContent.position + 1,
                markerPiano = PianoMarkerMapper.toMarkerPiano(clickedContent.content),
                tab = clickedContent.tab,
            ),
        )
    }

    private fun trackPage() {
        viewModelScope.launch { sendEventUseCase.execute(Screen.Page.MySpaceTab()) }
    }

    /**
     * Publishes a loading state first, so the UI shows loading (or a pull-to-refresh indicator)
     * while the page request runs.
     */
    fun fetchPage(isPullToRefresh: Boolean = false) =
        viewModelScope.launch {
            _state.update { loadingState(isPullToRefresh = isPullToRefresh) }
            loadPageStateSuspend()
        }

    private fun loadingState(isPullToRefresh: Boolean = false) =
        DeepUiState(
            RefreshState3.LoadingState(
                actionsUI = createDownloadFlow(),
                isPullToRefresh = isPullToRefresh,
            ),
        )

    /**
     * Returns null when there is no interests section, the index is out of range, the item is not
     * a DisplayableSubcategory, it has no subcategory path, or no taxonomy is found; in each of
     * these cases onTabClick leaves the tab items unchanged.
     */
    private suspend fun getInterestsTabItems(index: Int): DownloadState<CardState<out PosterItem>>? {
        val interests = sections.firstOrNull { it.type == SectionType.INTERESTS } ?: return null
        val selectedInterest = interests.items?.getOrNull(index) as? DisplayableSubcategory ?: return null
        // Assigned before the path check, so currentInterest can change even when this call
        // returns null.
        currentInterest = selectedInterest

        val tab = selectedInterest.subCategoryPath ?: return null

        sendPianoEvent(
            TrackingEvent2.MySpaceClick(
                click = "categorie_centre_interet",
                feature = "centre_interet",
                zone = "slider_mes_categories",
                tab = tab,
            ),
        )

        // The interests section title is passed as the path, with the tab path as the selected
        // source.
        val taxonomyPath = interestsManager.getUserTaxonomy(selectedSource = tab, path = interests.title) ?: return null

        return mySpaceUseCase.paginateSubcategory(taxonomyPath, currentInterest, itemEventHandler::handleEvent)
    }

    /**
     * Searches only the interest currently displayed by interestsManager; the returned position is
     * the item's zero-based index in that list.
     */
    private fun findInterest(id: UUID): ClickedInterest? {
        val displayed = interestsManager.displayedInterest

        displayed.items.forEachIndexed { index, item ->
            if (item.uuid == id) {
                return ClickedInterest(displayed.tab, item, index)
            }
        }
        return null
    }

    private fun createDownloadFlow() = actionItemOf(::handleScreenEvent)

    // The deeplink is only handled the first time the page is loaded
    private suspend fun handleDeeplinkSuspend() {
        // compareAndSet lets exactly one caller pass, even when several page emissions arrive, and
        // the flag stays set even if the host matches no route.
        if (refreshStarted.compareAndSet(false, true)) {
            // Only the host of the stored deeplink is compared; any other host does nothing.
            when (Uri.parse(deeplinkHost).host) {
                ScreenRoute.INTERESTS.path -> onEditInterestsClick()
                ScreenRoute.MY_DOWNLOADS.path -> playSliderItem(TabType.DOWNLOADED_VIDEOS)
            }
        }
    }

    private fun handleScreenEvent(screenEvent: ScreenEvent) {
        when (screenEvent) {
            is ScreenEvent.Refresh -> refresh(screenEvent.isPullToRefresh)
        }
    }

    /**
     * Only the first section whose label matches and that contains the payload is changed; every
     * item with an equal payload is removed, and if nothing matches the state is left untouched.
     */
    private fun removeInterest(
        content: TrackedItem,
        sectionType: String?,
    ) {
        sections.firstOrNull {
            it.label == sectionType && it.items?.any { item -> item.payload == content.payload } == true
        }?.let { section ->
            val newItems =
                section.items?.filter {
                    it.payload != content.payload
                }
            section.items = newItems

            // The success state is rebuilt from the whole sections list, not just the edited
            // section.
            _state.value =
                DeepUiState(
                    RefreshState3.SuccessState(
                        carouselUiState = mySpaceCarouselMapper.mapSections(sections, itemEventHandler),
                        actionsUI = createDownloadFlow(),
                    ),
                )
        }
    }

    /**
     * Kept so that each refresh cancels the previous collector before starting a new one, leaving
     * at most one of each observer running.
     */
    private var downloadStateJob: Job? = null
    private var dialogActionsJob: Job? = null

    private fun observeDownloadStateInternal() {
        downloadStateJob?.cancel()
        downloadStateJob = viewModelScope.launch {
            downloadState.collect { downloadStates ->
                _state.update { state -> state.copy(downloadStates = downloadStates) }
            }
        }
    }

    private fun observeDialogActionsInternal() {
        dialogActionsJob?.cancel()
        dialogActionsJob = viewModelScope.launch {
            DialogActionBus.actions().collect { action ->
                when (action) {
                    // Both dialog actions reload the page as a normal, non-pull-to-refresh load.
                    DialogActionBus.Action.DeleteAction, DialogActionBus.Action.RefreshAction -> fetchPage()
                }
            }
        }
    }

    /**
     * Acts only when a success state is showing; it scrolls to the first carousel whose origin
     * type matches the tab, and does nothing when indexOfFirst returns -1.
     */
    private suspend fun playSliderItem(sliderType: TabType) {
        val state = _state.value.refreshState
        if (state is RefreshState3.SuccessState) {
            state.carouselUiState.indexOfFirst { it.originType == sliderType.value }.takeIf { it != -1 }?.let {
                navigator.scrollToPosition(it)
            }
        }
    }

    fun sendPianoEvent(event: PianoEvent) {
        viewModelScope.launch { sendEventUseCase.sendEvent(event) }
    }

    /**
     * If the user has no text value, nothing is collected and the state keeps whatever it showed
     * before, usually the loading state.
     */
    private suspend fun loadPageStateSuspend() {
        val user = getUserUseCase.getUser()

        user.text?.let { uuid ->
            mySpaceUseCase.invoke(uuid = uuid).collect { page ->
                pageTitle.value = page.label ?: resourcesProvider.getString(StringIds.my_space_title)
                val sections = page.sections
                if (sections == null) {
                    _state.value = DeepUiState(RefreshState3.ErrorState(createDownloadFlow()))
                    // return@collect only skips the rest of this emission; later emissions from
                    // the use case are still handled.
                    return@collect
                }

                // Stored before onTabClick runs, because getInterestsTabItems reads this list to
                // find the interests section.
                this.sections = sections

                val uiState = mySpaceCarouselMapper.mapSections(sections, itemEventHandler)

                val downloadState = getDownloadedVideosState()
                // Launches its own coroutine, so the first interest tab loads alongside the
                // publication of the page state below.
                onTabClick(0)

                val deepUiState =
                    DeepUiState(
                        refreshState =
                            RefreshState3.SuccessState(
                                carouselUiState = uiState,
                                actionsUI = createDownloadFlow(),
                            ),
                        downloadStates = downloadState,
                    )
                _state.value = deepUiState

                // Runs after the success state is set, so playSliderItem can find the downloads
                // carousel in it.
                handleDeeplinkSuspend()
            }
        }
    }

    private fun refresh(isPullToRefresh: Boolean = false) =
        viewModelScope.launch {
            // fetchPage starts its own coroutine, so tracking and the observer restarts run
            // without waiting for the page to load.
            fetchPage(isPullToRefresh = isPullToRefresh)
            trackPage()
            observeDownloadStateInternal()
            observeDialogActionsInternal()
        }

    fun notifyViewVisibility() {
        viewModelScope.launch { sendEventUseCase.sendTemplatePage(PageEvent.Template.create(TrackingPage.MY_SPACE_ONLINE)) }
    }

    fun onEditInterestsClick() {
        viewModelScope.launch {
            trackEvent(
                feature = "incitatif_declaration_centre_interet",
                click = "choix_centre_interet",
                zone = "slider_mes_categories",
                withBlocPrefix = true,
            )
            showDownloadPrompt()
        }
    }

    /**
     * Clicking the current interest opens it directly without a click event; any other id is
     * looked up in the displayed interest list, tracked and opened, or ignored when it is not
     * found.
     */
    fun onInterestClick(id: UUID) {
        if (id == currentInterest.uuid) {
            navigator.navigateToContent(currentInterest, screenName = "MY_SPACE")
        } else {
            findInterest(id)?.let {
                sendInterestClick(it)
                navigator.navigateToContent(contentUi = it.content, screenName = "MY_SPACE")
            }
        }
    }

    /**
     * Labels are compared case-insensitively; a null sectionType matches only a section whose
     * label is also null.
     */
    fun removeSection(sectionType: String?) {
        sections.firstOrNull { it.label?.lowercase() == sectionType?.lowercase() }?.let {
            // The section is marked with position -1 before it is saved, matching the -1 index
            // passed to openDeepSection.
            it.position = -1
            saveDeepPageContentUseCase.saveSection(it)
            navigator.openDeepSection(-1, null, it.title.orEmpty(), it.label)
            trackEvent(
                feature =
                    when (it.label?.lowercase()) {
                        TabType.BOOKMARKS.value -> "liste_lecture"
                        TabType.SEEK_VIDEO.value -> "mes_lectures_en_cours"
                        else -> null
                    },
                click = "voir tout",
            )
        }
    }

    /**
     * return@launch keeps the previous tab items whenever the lookup returns null.
     */
    fun onTabClick(index: Int) {
        viewModelScope.launch {
            _interestsTabItemsFlow.value = getInterestsTabItems(index) ?: return@launch
        }
    }

    /**
     * Records an interest click; position is the zero-based index that sendInterestClick turns
     * into a one-based value.
     */
    @StabilityInferred(parameters = 0)
    data class ClickedInterest(
        val tab: String?,
        val content: TrackedItem,
        val position: Int,
    )

    /**
     * Returns the same screen name that is passed to navigateToContent in onInterestClick.
     */
    override fun getScreenRoute(): String = "MY_SPACE"

    companion object
}
