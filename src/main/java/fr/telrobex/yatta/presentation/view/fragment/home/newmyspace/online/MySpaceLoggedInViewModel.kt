/*
 * Drives the logged-in my space screen. It loads the user's page through GetMySpaceUseCase, caches
 * the returned sections and maps them into carousels published by state, while itemsForTab
 * separately holds the interests carousel for the selected tab. Collecting state starts reload,
 * which launches the page fetch, tracks the screen, and restarts the download-progress and
 * dialog-action collectors. Each emission with sections selects tab 0 and then handles the stored
 * deeplink, which happens only once per view model. Delete events from itemEventHandler edit the
 * cached sections in place and remap the carousels, and click handlers send Piano events before
 * navigating.
 */
package fr.telrobex.yatta.presentation.view.fragment.home.newmyspace.online

import android.net.Uri
import androidx.lifecycle.viewModelScope
import fr.telrobex.common.provider.DispatcherProvider
import fr.telrobex.tracking.models.AdditionalPropertiesKeys
import fr.telrobex.tracking.models.Click
import fr.telrobex.tracking.models.EventPage
import fr.telrobex.tracking.models.PianoContextValues
import fr.telrobex.tracking.models.PianoSliderEventKeys
import fr.telrobex.tracking.models.WithoutMarker
import fr.telrobex.yatta.R
import fr.telrobex.yatta.data.analytics.trackers.PianoUtils
import fr.telrobex.yatta.design.mobile.newdesign.components.card.poster.CardUiState
import fr.telrobex.yatta.design.mobile.newdesign.components.carousel.CarouselItem
import fr.telrobex.yatta.domain.analytics.TrackingEvent
import fr.telrobex.yatta.domain.analytics.interactor.SendEventUseCase
import fr.telrobex.yatta.domain.content.Content
import fr.telrobex.yatta.domain.deep.SaveDeepPageContentUseCase
import fr.telrobex.yatta.domain.myspace.GetMySpaceUseCase
import fr.telrobex.yatta.domain.section.Section
import fr.telrobex.yatta.domain.section.mapper.SectionOriginType
import fr.telrobex.yatta.domain.section.mapper.SectionType
import fr.telrobex.yatta.domain.subcategory.DisplayableSubcategory
import fr.telrobex.yatta.domain.user.interactor.GetUserUseCase
import fr.telrobex.yatta.navigation.NavigatorTypeSafe
import fr.telrobex.yatta.presentation.common.ItemEvents
import fr.telrobex.yatta.presentation.common.ScreenEvent
import fr.telrobex.yatta.presentation.delegate.DownloadActionDelegate
import fr.telrobex.yatta.presentation.internal.Deeplinks
import fr.telrobex.yatta.presentation.newui.DeeplinkStore
import fr.telrobex.yatta.presentation.presenter.common.BaseViewModel
import fr.telrobex.yatta.presentation.presenter.home.PageContentScreenUIState
import fr.telrobex.yatta.presentation.presenter.home.PageUiState
import fr.telrobex.yatta.presentation.presenter.interests.InterestsManager
import fr.telrobex.yatta.presentation.utils.Action
import fr.telrobex.yatta.presentation.utils.DialogActionManager
import fr.telrobex.yatta.presentation.utils.ResourcesProvider
import fr.telrobex.yatta.presentation.utils.createRefreshAction
import fr.telrobex.yatta.presentation.view.fragment.player.mapper.DownloadStateMapper
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Most dependencies are forwarded to BaseViewModel, and the class relies on members it does not
 * declare itself: downloadState, itemEventHandler, showInterestsDialog and
 * getDownloadedVideosState.
 */
class MySpaceLoggedInViewModel(
    private val mySpaceUseCase: GetMySpaceUseCase,
    private val getUserUseCase: GetUserUseCase,
    private val sendEventUseCase: SendEventUseCase,
    private val interestsManager: InterestsManager,
    private val saveDeepPageContentUseCase: SaveDeepPageContentUseCase,
    private val mySpaceCarouselMapper: MySpaceCarouselMapper,
    private val resourcesProvider: ResourcesProvider,
    downloadActionDelegate: DownloadActionDelegate,
    downloadStateMapper: DownloadStateMapper,
    private val navigator: NavigatorTypeSafe,
    dispatcherProvider: DispatcherProvider,
    deeplinkStore: DeeplinkStore,
) : BaseViewModel(
    downloadActionDelegate,
    sendEventUseCase,
    downloadStateMapper,
    navigator,
    resourcesProvider,
) {
    companion object {
        /**
         * Public so callers can use it as the provenance, and reused here for getPageProvenance
         * and for every navigateToContent call.
         */
        const val PAGE_PROVENANCE = "MY_SPACE"

        /**
         * The constants below are Piano labels, passed as the feature, click or zone values of
         * Click.MySpaceClick events.
         */
        private const val READING_LIST_KEY = "liste_lecture"
        private const val DOWNLOADS_KEY = "telechargement"
        private const val INTEREST_DECLARATION_KEY = "incitatif_declaration_centre_interet"
        private const val INTEREST_CHOICE_KEY = "choix_centre_interet"
        private const val INTEREST_KEY = "centre_interet"
        private const val INTEREST_CATEGORY_KEY = "categorie_centre_interet"
        private const val SLIDER_CATEGORIES_KEY = "slider_mes_categories"
        private const val SEE_ALL_LABEL = "voir tout"
        private const val ONGOING_READS_KEY = "mes_lectures_en_cours"
    }

    // Interest category currently shown in the interests carousel
    private lateinit var currentInterest: DisplayableSubcategory

    /**
     * Default dispatcher used for page fetching, tab loading and Piano sends, so that this work
     * runs off the main thread.
     */
    private val dispatcher: CoroutineDispatcher = dispatcherProvider.default

    // Page title
    private val mutablePageTitle =
        MutableStateFlow(resourcesProvider.getString(R.string.my_space_title))
    /**
     * Starts with the resource title and is replaced by each loaded content label, falling back to
     * the same resource when the label is null.
     */
    val pageTitle: StateFlow<String> = mutablePageTitle.asStateFlow()

    // Sections of the page, used to build the carousels
    var sections: List<Section> = emptyList()

    /**
     * Position is the zero-based index in the displayed interests list; sendInterestClick adds one
     * before tracking.
     */
    data class ClickedInterest(
        val tab: String?,
        val content: Content,
        val position: Int
    )

    // Deeplink
    private val deeplinkString: String by lazy { readDeeplink(deeplinkStore) }
    /**
     * Guards handleDeeplink, because loadMySpace can emit many times and reload runs on every new
     * collection of state.
     */
    private val deeplinkHandled = AtomicBoolean(false)
    /**
     * Starts empty and is replaced only when onTabClick obtains a non-null carousel, so a failed
     * tab load leaves the previous items showing.
     */
    private val mutableItemsForTab =
        MutableStateFlow<ImmutableList<CarouselItem<out CardUiState>>>(persistentListOf())
    val itemsForTab: StateFlow<ImmutableList<CarouselItem<out CardUiState>>> = mutableItemsForTab.asStateFlow()
    private val mutablePageState =
        MutableStateFlow<PageContentScreenUIState>(
            loadingState(pullToRefresh = false)
        )
    /**
     * With WhileSubscribed() and no stop timeout, the upstream stops when the last collector
     * leaves and starts again on the next one, so onStart and reload run on each return to the
     * screen.
     */
    val state: StateFlow<PageContentScreenUIState> =
        mutablePageState
            .onStart {
                // On each collection (screen start) - trigger a refresh of the page
                reload(refresh = false)
            }
            .stateIn(
                scope = viewModelScope,
                started = SharingStarted.WhileSubscribed(),
                initialValue = loadingState(pullToRefresh = false)
            )

    init {
        viewModelScope.launch {
            downloadState.collect { }
        }
        // Only delete events are handled here. Favorites, ongoing reads and downloads each send a
        // delete click under their own feature key, recommendation deletions are not tracked, and
        // all other events are ignored.
        viewModelScope.launch {
            itemEventHandler.eventsFlow.collect { event ->
                // Deleted content and the section it belongs to
                val deleted: Pair<Content, Section>? = when (event) {
                    is ItemEvents.DeleteFavoriteContent -> {
                        sendMySpaceClick(READING_LIST_KEY, AdditionalPropertiesKeys.DELETE.value)
                        event.content to event.section
                    }

                    is ItemEvents.DeleteVideo -> {
                        sendMySpaceClick(ONGOING_READS_KEY, AdditionalPropertiesKeys.DELETE.value)
                        event.video to event.section
                    }

                    is ItemEvents.DeleteVideoOffline -> {
                        sendMySpaceClick(DOWNLOADS_KEY, AdditionalPropertiesKeys.DELETE.value)
                        event.video to event.section
                    }

                    is ItemEvents.DeleteRecommendation -> event.video to event.section

                    else -> null
                }
                // The section is matched by its originType, so removal stays within the slider
                // that emitted the event.
                deleted?.let { (content, section) ->
                    removeContentFromSection(content, section.originType)
                }
            }
        }
    }

    override fun getPageProvenance(): String = PAGE_PROVENANCE

    /**
     * Sends a Piano page marker. This is separate from trackPage, which sends
     * TrackingEvent.Screen.MySpaceTab.
     */
    fun notifyViewVisibility() {
        viewModelScope.launch(dispatcher) {
            sendEventUseCase.sendPianoTemplatePage(
                WithoutMarker.Default.buildMarker(PianoContextValues.MY_SPACE_ONLINE)
            )
        }
    }

    /**
     * fetchPage only launches its own coroutine and is not joined, so tracking and the collectors
     * start without waiting for the page data.
     */
    private fun reload(refresh: Boolean = false): Job =
        viewModelScope.launch {
            fetchPage(refresh)
            trackPage()
            observeDownloadState()
            observeDialogActions()
        }

    /**
     * Kept so that each reload cancels the previous collectors instead of stacking duplicate
     * collections.
     */
    private var dialogActionsJob: Job? = null
    private var downloadStateJob: Job? = null

    private fun observeDialogActions() {
        dialogActionsJob?.cancel()
        dialogActionsJob = viewModelScope.launch {
            DialogActionManager.events.collect { action ->
                when (action) {
                    // Saving or clearing interests in the dialog refetches the whole page with a
                    // non-pull-to-refresh loading state.
                    DialogActionManager.InterestAction.Save,
                    DialogActionManager.InterestAction.DeleteAll -> fetchPage()
                }
            }
        }
    }

    /**
     * Each Loading, Success and Error state carries this action, so a Refresh screen event goes
     * through handleScreenEvent back to reload.
     */
    private fun refreshAction(): Action = createRefreshAction(::handleScreenEvent)

    /**
     * Acts only when the page is in Success. For example, with carousel origin types [bookmarks,
     * downloads] and DOWNLOADED_VIDEOS matching the second, the navigator scrolls to index 1; a
     * missing type or any non-success state does nothing.
     */
    private suspend fun scrollToSlider(sliderType: SectionOriginType) {
        val carousels = (mutablePageState.value.pageUiState as? PageUiState.Success)?.carouselUIState
        val index = carousels?.indexOfFirst { it.originType == sliderType.value }
        if (index != null && index != -1) {
            navigator.scrollToPosition(index)
        }
    }

    /**
     * A null feature sends nothing, which is how onSeeAllClick leaves untracked sections silent.
     */
    private fun sendMySpaceClick(
        feature: String?,
        click: String,
        zone: String? = null,
        withBlocPrefix: Boolean = false,
    ) {
        feature?.let {
            sendPianoEvent(
                Click.MySpaceClick(
                    click = click,
                    feature = it,
                    zone = zone,
                    withBlocPrefix = withBlocPrefix,
                )
            )
        }
    }

    /**
     * Tracks the clicked item with a one-based position, so index 0 is reported as 1, along with
     * its tab and content marker.
     */
    private fun sendInterestClick(clickedContent: ClickedInterest) {
        sendPianoEvent(
            Click.MySpaceClick(
                click = PianoSliderEventKeys.SLIDER_VIGNETTE.value,
                feature = INTEREST_KEY,
                position = clickedContent.position + 1,
                markerPiano = PianoUtils.getPianoMarker(clickedContent.content),
                tab = clickedContent.tab
            ),
        )
    }

    /**
     * Only the first section of the given origin type that contains the content id is edited. Its
     * contents list is replaced on the shared Section object, so sections and pageSections see the
     * removal, and then all sections are remapped.
     */
    private fun removeContentFromSection(content: Content, sectionType: String?) {
        sections.filter { it.originType == sectionType }
            .firstOrNull { section -> section.contents?.map { it.id }?.contains(content.id) == true }
            ?.let { section ->
                section.contents =
                    section.contents?.filter { it.id != content.id }
                // copy keeps the current downloadUiStates and replaces only pageUiState, which
                // becomes Success even if the page was still loading.
                this@MySpaceLoggedInViewModel.mutablePageState.value =
                    mutablePageState.value.copy(
                        pageUiState = PageUiState.Success(
                            mySpaceCarouselMapper.mapCarousels(
                                sections,
                                itemEventHandler
                            ),
                            refreshAction()
                        )
                    )
            }
    }

    private fun handleScreenEvent(screenEvent: ScreenEvent) {
        when (screenEvent) {
            is ScreenEvent.Refresh -> reload(screenEvent.isPullToRefresh)
        }
    }

    /**
     * Called through the lazy deeplinkString, so the store is read only on the first
     * handleDeeplink call.
     */
    private fun readDeeplink(deeplinkManager: DeeplinkStore): String = deeplinkManager.getString()

    /**
     * Linear search of the interests manager's displayed list. It returns the first item with a
     * matching uuid, together with its index and the list's tab, or null when none matches.
     */
    private fun findClickedInterest(id: UUID): ClickedInterest? {
        val currentList = interestsManager.displayedInterests

        currentList.items.forEachIndexed { index, component ->
            if (component.uuid == id) {
                return ClickedInterest(
                    tab = currentList.tab,
                    content = component,
                    position = index
                )
            }
        }
        return null
    }

    private fun getDeeplinkUrl(): String = this@MySpaceLoggedInViewModel.deeplinkString

    private fun trackPage() {
        viewModelScope.launch {
            sendEventUseCase.execute(TrackingEvent.Screen.MySpaceTab())
        }
    }

    /**
     * Returns null when there is no INTERESTS section, when the position is out of range or not a
     * DisplayableSubcategory, when the subcategory has no path, or when getUserTaxonomy finds
     * nothing.
     */
    private suspend fun loadInterestsCarousel(position: Int): ImmutableList<CarouselItem<out CardUiState>>? {
        return pageSections.firstOrNull { it.type == SectionType.INTERESTS }
            ?.let { section ->
                val clickedItem = section.contents?.getOrNull(position) as? DisplayableSubcategory
                if (clickedItem == null) return null
                // Set before the path and taxonomy checks, so it changes even when the method then
                // returns null. onInterestItemClicked needs at least one such assignment before it
                // is called.
                currentInterest = clickedItem
                clickedItem.subCategoryPath?.let { predicate ->
                    sendPianoEvent(
                        Click.MySpaceClick(
                            click = INTEREST_CATEGORY_KEY,
                            feature = INTEREST_KEY,
                            zone = SLIDER_CATEGORIES_KEY,
                            tab = predicate,
                        )
                    )
                    // The subcategory path serves both as the tracked tab and as the taxonomy
                    // predicate; the section title is passed along with it.
                    val interestsSection =
                        interestsManager.getUserTaxonomy(predicate, section.title) ?: return null
                    return mySpaceUseCase.getInterestsCarousel(
                        section = interestsSection,
                        subcategory = currentInterest,
                        handler = itemEventHandler::handleEvent
                    )
                }
                return null
            }
    }

    private fun loadingState(pullToRefresh: Boolean = false): PageContentScreenUIState =
        PageContentScreenUIState(
            pageUiState = PageUiState.Loading(refreshAction(), pullToRefresh),
        )

    /**
     * Public entry for refetching. For example, a pull to refresh calls reload(true), which shows
     * Loading with pullToRefresh set to true until the first emission arrives.
     */
    fun fetchPage(isRefresh: Boolean = false): Job = viewModelScope.launch(dispatcher) {
        // Update atomically to Loading
        mutablePageState.update { loadingState(isRefresh) }
        loadMySpace()
    }

    private suspend fun loadMySpace() {
        // Without a user or uid nothing is collected, and the state stays in Loading.
        getUserUseCase()?.uid?.let {
                mySpaceUseCase(it)
                    .collect { content ->
                        mutablePageTitle.value = content.label
                                ?: resourcesProvider.getString(R.string.my_space_title)

                        val sections = content.sections
                        // A null section list turns the page into Error for this emission only;
                        // later emissions from the flow are still processed.
                        if (sections == null) {
                            mutablePageState.value = PageContentScreenUIState(
                                pageUiState = PageUiState.Error(refreshAction())
                            )
                            return@collect
                        }

                        // The cached copy read by removeContentFromSection, onSeeAllClick,
                        // scrollToSlider's data source and pageSections.
                        this@MySpaceLoggedInViewModel.sections = sections

                        val pageContent = mySpaceCarouselMapper.mapCarousels(sections, itemEventHandler)

                        // A snapshot of download states for the first Success state;
                        // observeDownloadState keeps it current afterwards.
                        val downloadUiStates = getDownloadedVideosState()

                        // Must follow the sections assignment, because loadInterestsCarousel reads
                        // pageSections. It runs in its own coroutine and updates only itemsForTab.
                        onTabClick(0)

                        mutablePageState.value =
                            PageContentScreenUIState(
                                pageUiState = PageUiState.Success(
                                    carouselUIState = pageContent,
                                    refreshAction = refreshAction()
                                ),
                                downloadUiStates = downloadUiStates
                            )

                        // Runs after Success is set, so scrollToSlider can find the carousels.
                        handleDeeplink()
                    }
            }
    }

    private suspend fun handleDeeplink() {
        // getAndSet lets only the first caller through, even if emissions race.
        if (deeplinkHandled.getAndSet(true)) return
        val deeplink = Uri.parse(getDeeplinkUrl())
        val deeplinkHost = deeplink.host
        // The URI host is compared with the Deeplinks paths, and any other host is ignored.
        when (deeplinkHost) {
            Deeplinks.INTERESTS.path -> {
                onEditInterestsClick()
            }
            Deeplinks.MY_DOWNLOADS.path -> {
                scrollToSlider(SectionOriginType.DOWNLOADED_VIDEOS)
            }
        }
    }

    /**
     * Merges each download update into the current state and leaves pageUiState untouched, so
     * progress updates do not reset the carousels.
     */
    private fun observeDownloadState() {
        downloadStateJob?.cancel()
        downloadStateJob = viewModelScope.launch {
            downloadState.collect { videoDownloadState ->
                mutablePageState.update { currentState -> currentState.copy(downloadUiStates = videoDownloadState) }
            }
        }

    }

    fun sendPianoEvent(event: EventPage) {
        viewModelScope.launch(dispatcher) {
            sendEventUseCase.sendPianoEvent(event)
        }
    }

    /**
     * Exposes the cached sections to the base class and to loadInterestsCarousel.
     */
    override val pageSections: List<Section>
        get() = sections

    // On clicks

    fun onEditInterestsClick() {
        // Tracked with the bloc prefix before the dialog opens. The interests deeplink calls this
        // same entry point.
        viewModelScope.launch {
            sendMySpaceClick(INTEREST_DECLARATION_KEY, INTEREST_CHOICE_KEY, SLIDER_CATEGORIES_KEY, true)
            showInterestsDialog()
        }
    }

    fun onTabClick(tabIndex: Int) {
        viewModelScope.launch(dispatcher) {
            // A null carousel ends the launch without touching itemsForTab.
            val carousel = loadInterestsCarousel(tabIndex) ?: return@launch
            mutableItemsForTab.value = carousel
        }
    }

    // Interest content clicked
    fun onInterestItemClicked(id: UUID) {
        // Clicking the current subcategory itself navigates without a tracking event. Other ids
        // are looked up among the displayed interests, and unknown ids do nothing.
        if (id == currentInterest.uuid) {
            navigator.navigateToContent(currentInterest, PAGE_PROVENANCE)
        } else {
            val clickedItem = findClickedInterest(id)

            if (clickedItem != null) {
                sendInterestClick(clickedItem)
                navigator.navigateToContent(clickedItem.content, PAGE_PROVENANCE)
            }
        }
    }

    // See all from a section carousel
    fun onSeeAllClick(sectionType: String?) {
        // The match ignores case, and a null sectionType matches a section whose originType is
        // also null.
        val section = sections.firstOrNull { it.originType?.lowercase() == sectionType?.lowercase() }
        section?.let {
            // The shared Section is marked and saved before navigation, and openDeepSection
            // receives the same -1 id and no link.
            it.headlineId = -1
            saveDeepPageContentUseCase(it)
            navigator.openDeepSection(
                sectionId = -1,
                sectionLink = null,
                sliderTitle = it.title ?: "",
                sectionType = it.originType
            )
            sendMySpaceClick(
                    feature = when(it.originType?.lowercase()) {
                        SectionOriginType.BOOKMARKS.value -> READING_LIST_KEY
                        SectionOriginType.SEEK_VIDEO.value -> ONGOING_READS_KEY
                        else -> null
                    },
                    click = SEE_ALL_LABEL,
                    zone = null,
                    withBlocPrefix = false,
                )
        }
    }
}
