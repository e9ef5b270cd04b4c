/*
 * Drives the kids screen of the TV app: it picks an age selection from a deeplink path in the
 * navigation route or from the repository's stream of current ages, loads that age's playlists and
 * exposes them as a KidsUiState flow. Each fetch cancels the one before it, so only the newest
 * selection writes Loading, then Success or Error, into the state. Events from the mapped
 * carousels come back through handlePlaylistEvent, which sends click and visibility tracking,
 * records the focused item and starts navigation. onStart sends a page view named after the
 * current age, with the deeplink URL's parameters added.
 */
package fr.telrobex.androidtv.kids

import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute

import fr.telrobex.androidtv.common.core.TrackingRepository
import fr.telrobex.androidtv.common.core.getItemCategory
import fr.telrobex.androidtv.common.core.getItemChannel
import fr.telrobex.androidtv.common.core.getItemChannelType
import fr.telrobex.androidtv.common.core.getItemContentFormat
import fr.telrobex.androidtv.common.core.getItemContentId
import fr.telrobex.androidtv.common.core.getItemContentTitle
import fr.telrobex.androidtv.common.core.getItemContentType
import fr.telrobex.androidtv.common.core.getItemLogged
import fr.telrobex.androidtv.common.core.getItemMarkerPiano
import fr.telrobex.androidtv.common.core.getItemProgramId
import fr.telrobex.androidtv.common.core.getItemProgramName
import fr.telrobex.androidtv.common.core.getItemSponsored
import fr.telrobex.androidtv.common.core.getItemSubCategory
import fr.telrobex.androidtv.common.presentation.PlayListEvent
import fr.telrobex.androidtv.common.presentation.base.TvUiState
import fr.telrobex.androidtv.navigation.NavigatorItemsWrapper
import fr.telrobex.androidtv.navigation.TVNavigationScreen
import fr.telrobex.androidtv.utils.Action
import fr.telrobex.common.domain.AgeSelection
import fr.telrobex.common.domain.Item
import fr.telrobex.common.domain.Section
import fr.telrobex.common.domain.repositories.AgeSelectionRepository
import fr.telrobex.common.extensions.buildParamsFromUrl
import fr.telrobex.common.provider.DispatcherProvider
import fr.telrobex.tracking.models.EventWithMarkerAndProperties
import fr.telrobex.tracking.models.PianoContextValues
import fr.telrobex.tracking.models.Screen
import fr.telrobex.tracking.models.WithoutMarker
import fr.telrobex.yatta.design.tv.model.CarouselUiState

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

import org.jetbrains.annotations.VisibleForTesting

/**
 * Also registered as a LifecycleObserver, so that onStart can be called when the screen starts.
 */
class KidsViewModel(
    private val navigatorItemsWrapper: NavigatorItemsWrapper,
    private val ageSelectionRepository: AgeSelectionRepository,
    private val kidsMapper: KidsMapper,
    private val savedStateHandle: SavedStateHandle,
    private val trackingRepository: TrackingRepository,
    private val dispatcherProvider: DispatcherProvider,
) : ViewModel(), LifecycleObserver {

    private var playlists: List<Section.Playlist>? = null
    /**
     * Set once from the deeplink, or on every emission of the repository flow, before each fetch
     * reads it.
     */
    private var ageSelection: AgeSelection? = null
    /**
     * Carousel uuids already reported as visible, so each carousel sends its slider event at most
     * once for this ViewModel.
     */
    private val trackedUuids: MutableList<Any> = mutableListOf()
    /**
     * Holds the latest fetch so that the next call can cancel it before starting.
     */
    private var fetchJob: Job? = null
    /**
     * Decoded once from the navigation arguments on first use, which happens in init.
     */
    private val kidsRoute by lazy(LazyThreadSafetyMode.NONE) {
        savedStateHandle.toRoute<TVNavigationScreen.MainGraph.Kids>()
    }
    /**
     * ageSelection is still null when this initializer runs, so the first state has no label and
     * shows Loading.
     */
    private val mutableState = MutableStateFlow(createInitialState())
    val state: StateFlow<KidsUiState> = mutableState

    init {
        trackedUuids.clear()
        val deeplinkPath = kidsRoute.deeplinkPath.takeIf { it?.isNotEmpty() == true }
        // substringAfterLast returns the whole string when there is no "_", so a bare path such as
        // "6" also yields age 6.
        val deeplinkAge = deeplinkPath?.substringAfterLast("_")?.toIntOrNull()
        if (deeplinkPath != null && deeplinkAge != null) {
            // the deeplink path ends with "_<age>"
            val age = deeplinkPath.substringAfterLast("_")
            // A suffix that is not a number falls back to the repository age. For a
            // path such as "x_6" the age is 6 and the label "6 ans".
            val selection = AgeSelection(
                deeplinkAge,
                deeplinkPath,
                null,
                "$age $ANS_SUFFIX",
                null,
                null,
            )
            // The save runs in its own coroutine, and the fetch below does not wait for it to
            // finish.
            viewModelScope.launch {
                ageSelectionRepository.saveCurrentAge(selection)
            }
            ageSelection = selection
            fetchKidPage()
        } else {
            viewModelScope.launch {
                // The collection lasts as long as viewModelScope, so every new age from the
                // repository triggers a refetch that cancels the previous one.
                ageSelectionRepository.getCurrentAge().collect { selection ->
                    ageSelection = selection
                    fetchKidPage()
                }
            }
        }
    }

    /**
     * Reads the current ageSelection, so calls made after a selection is known keep its label
     * while loading.
     */
    private fun createInitialState() = KidsUiState(
        ageLabel = ageSelection?.label,
        tvUiState = TvUiState.Loading
    )

    /**
     * Retrying goes through handleEvent, so it follows the same cancel-and-reload path as any
     * other fetch.
     */
    private fun createRetryAction() = Action(
        execute = {
            handleEvent(KidsEvent.FetchPage)
        }
    )

    fun fetchKidPage() {
        fetchJob?.cancel()
        fetchJob = viewModelScope.launch {
            mutableState.value = createInitialState()
            // With no selection, the screen stays in Loading.
            val selection = ageSelection ?: return@launch
            val kidPage = ageSelectionRepository.getKidPage(selection.link)
            // A null page becomes an Error state with a retry action. A non-null page is mapped
            // into carousels, and handlePlaylistEvent is passed in as their event callback.
            mutableState.value = if (kidPage != null) {
                playlists = kidPage
                KidsUiState(
                    ageLabel = selection.label,
                    tvUiState = TvUiState.Success(
                        items = kidsMapper.map(kidPage, ::handlePlaylistEvent)
                    )
                )
            } else {
                KidsUiState(
                    ageLabel = ageSelection?.label,
                    tvUiState = TvUiState.Error(createRetryAction())
                )
            }
        }
    }

    private fun navigateToPlaylistItem(item: Item, playlist: Section.Playlist) {
        viewModelScope.launch {
            navigatorItemsWrapper.goTo(
                item = item,
                playlist = playlist,
            )
        }
    }

    @VisibleForTesting
    internal fun handleEvent(event: KidsEvent) {
        when (event) {
            is KidsEvent.FetchPage -> fetchKidPage()
        }
    }

    @VisibleForTesting
    internal fun handlePlaylistEvent(event: PlayListEvent) {
        when (event) {
            is PlayListEvent.ItemInPlayListClicked -> {
                // indexOf returns -1 when the item is not in the playlist, which makes the tracked
                // position 0.
                val index = event.playlist.items.indexOf(event.item)
                trackClickEvent(
                    item = event.item,
                    index = index,
                    sectionTitle = event.playlist.label,
                    position = event.playlist.originType,
                )
                navigateToPlaylistItem(
                    item = event.item,
                    playlist = event.playlist
                )
            }

            is PlayListEvent.ItemFocused -> {
                // Focus changes are only recorded while the page is in Success; during Loading or
                // Error they are dropped.
                val tvUiState = state.value.tvUiState
                if (tvUiState is TvUiState.Success) {
                    // Keeps the existing items and replaces only the focused item.
                    mutableState.value = state.value.copy(
                        tvUiState = TvUiState.Success(tvUiState.items, event.focusedItem)
                    )
                }
            }

            is PlayListEvent.RowVisible -> {
                trackCarouselVisible(carousel = event.carousel.item)
            }

            PlayListEvent.RetryFetch -> handleEvent(KidsEvent.FetchPage)
        }
    }

    /**
     * The page name is the prefix plus the age, for example "accueil_6" for age 6. Parameters
     * parsed from the deeplink URL are added to the page properties, or none when there is no URL.
     */
    fun sendAgePage(age: Int) {
        viewModelScope.launch {
            val additionalProperties = kidsRoute.deeplinkUrl?.buildParamsFromUrl() ?: emptyMap()
            trackingRepository.sendPianoTemplatePage(
                WithoutMarker.WithAdditionalProperties(
                    PianoContextValues.Home.pageProperties.copy(
                        page = PAGE_PREFIX + age
                    ),
                    emptyMap(),
                )
                    .apply { addProperties(additionalProperties) }
            )
        }
    }

    fun onBackPressed() {
        navigatorItemsWrapper.navigator.navigateUp()
    }

    /**
     * Runs on the default dispatcher and takes only the first age emitted. If none arrives within
     * 1000 ms, withTimeout cancels the coroutine and no page view is sent.
     */
    fun onStart() {
        viewModelScope.launch(dispatcherProvider.default) {
            withTimeout(1000) {
                ageSelectionRepository.getCurrentAge().firstOrNull()
                    ?.let {
                        sendAgePage(it.age)
                    }
            }
        }
    }

    private fun trackCarouselVisible(carousel: CarouselUiState<*>) {
        viewModelScope.launch {
            // The check and the add run in the same coroutine with no suspension between them, so
            // each uuid is sent at most once.
            if (!trackedUuids.contains(carousel.uuid)) {
                trackedUuids.add(carousel.uuid)
                trackingRepository.sendPianoEvent(
                    Screen.Slider(
                        feature = carousel.title,
                        zone = carousel.originType,
                    )
                )
            }
        }
    }

    private fun trackClickEvent(
        item: Item,
        index: Int,
        sectionTitle: String?,
        position: String?,
    ) {
        viewModelScope.launch {
            // The position is 1-based, so the first item reports 1. A null section title becomes
            // an empty feature, and the playlist's originType is sent as the zone.
            trackingRepository.sendPianoEvent(
                EventWithMarkerAndProperties.SliderClick(
                    markerPiano = item.getItemMarkerPiano(),
                    feature = sectionTitle.orEmpty(),
                    position = index + 1,
                    channelType = item.getItemChannelType(),
                    channel = item.getItemChannel(),
                    zone = position,
                    category = item.getItemCategory(),
                    subCategory = item.getItemSubCategory(),
                    contentType = item.getItemContentType(),
                    contentTitle = item.getItemContentTitle(),
                    contentId = item.getItemContentId(),
                    contentFormat = item.getItemContentFormat(),
                    contentLogged = item.getItemLogged(),
                    program = item.getItemProgramName(),
                    programId = item.getItemProgramId(),
                    contentSponsored = item.getItemSponsored()
                )
            )
        }
    }

    companion object {
        /**
         * Both constants are used to build strings: PAGE_PREFIX for page names and ANS_SUFFIX for
         * age labels such as "6 ans".
         */
        const val PAGE_PREFIX = "accueil_"
        const val ANS_SUFFIX = "ans"
    }
}
