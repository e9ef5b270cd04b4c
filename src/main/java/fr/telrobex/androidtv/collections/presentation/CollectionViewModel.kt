/*
 * Drives a TV collection screen: it fetches one page for the route's path, turns the response into
 * a loading, empty, error or carousel state, and keeps a page header that switches between the
 * collection's own header and one built for the focused card. handleCollectionResponse stores the
 * success response, and the header, playlist lookup and page tracking all read it, so they have
 * nothing to work with until a success has arrived. The header flow starts watching focus when it
 * gains a collector and stops sharing five seconds after its last collector leaves.
 * refreshAndTrack fetches before it tracks, so tracking reads the new response's marker.
 */
package fr.telrobex.androidtv.collections.presentation

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute
import fr.telrobex.androidtv.collections.domain.CollectionResponse
import fr.telrobex.androidtv.collections.domain.ObserveCollectionPageUseCase
import fr.telrobex.androidtv.common.core.Click
import fr.telrobex.androidtv.common.core.Screen
import fr.telrobex.androidtv.common.core.TrackingRepository
import fr.telrobex.androidtv.common.presentation.BaseViewModel
import fr.telrobex.androidtv.common.presentation.PlayListEvent
import fr.telrobex.androidtv.common.presentation.base.TvUiState
import fr.telrobex.androidtv.common.presentation.base.header.VideoPageUiState
import fr.telrobex.androidtv.common.presentation.base.header.page.mapper.PageHeaderUiStateMapper
import fr.telrobex.androidtv.navigation.Navigator
import fr.telrobex.androidtv.navigation.NavigatorItemsWrapper
import fr.telrobex.androidtv.navigation.TVNavigationScreen
import fr.telrobex.androidtv.utils.createRetryFetchClickAction
import fr.telrobex.common.domain.Section
import fr.telrobex.common.domain.repositories.LoginRepository
import fr.telrobex.common.extensions.distinctMapUntilChanged
import fr.telrobex.login.core.data.register.local.UserLocalRepository
import fr.telrobex.tracking.models.WithMarker
import kotlinx.collections.immutable.ImmutableList
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class CollectionViewModel(
    savedStateHandle: SavedStateHandle,
    userLocalRepository: UserLocalRepository,
    loginRepository: LoginRepository,
    trackingRepository: TrackingRepository,
    navigator: Navigator,
    navigatorItemsWrapper: NavigatorItemsWrapper,
    private val carouselMapper: CollectionCarouselMapper,
    private val pageHeaderUiStateMapper: PageHeaderUiStateMapper,
    private val observeCollectionPageUseCase: ObserveCollectionPageUseCase,
) : BaseViewModel(
    navigator,
    navigatorItemsWrapper,
    trackingRepository,
    userLocalRepository,
    loginRepository,
) {
    /**
     * Need it for playing a playlist
     */
    private var successResponse: CollectionResponse.Success? = null
    /**
     * Holds the collection's own header so a focused card's header can reuse its background and
     * category type, and so the header falls back to it when no card is focused.
     */
    private var headerState: VideoPageUiState? = null

    /**
     * The route's label names the screen, its path is what gets fetched, and its deeplinkUrl goes
     * into tracking.
     */
    private val collectionRoute = savedStateHandle.toRoute<TVNavigationScreen.MainGraph.Collection>()
    override var screen: Screen = Screen.Collection(collectionRoute.label, null)
    override var click: Click = Click.Home

    private val mutableHeaderUiState = MutableStateFlow<VideoPageUiState?>(null)
    private var focusJob: Job? = null
    /**
     * onStart calls observeFocusedItem each time sharing restarts, and that method cancels the
     * previous job first, so restarts never leave two focus collectors running.
     */
    val headerUiState: StateFlow<VideoPageUiState?> =
        mutableHeaderUiState
            .onStart { observeFocusedItem() }
            .stateIn(
                scope = viewModelScope,
                started = SharingStarted.WhileSubscribed(5_000),
                initialValue = null,
            )

    private val mutableUiState = MutableStateFlow<TvUiState>(TvUiState.Loading)
    val uiState: StateFlow<TvUiState> = mutableUiState.asStateFlow()

    /**
     * Does nothing until a success with a collectionItem exists; the collection header is mapped
     * as not card-focused, with the item's own category as parent.
     */
    private fun updateHeaderState() {
        successResponse?.collectionItem?.let { success ->
            val headerUiState = pageHeaderUiStateMapper.map(
                item = success,
                isCardFocused = false,
                parentCategory = success.category,
            )
            this@CollectionViewModel.headerState = headerUiState
            this@CollectionViewModel.mutableHeaderUiState.value = headerUiState
        }
    }

    private fun mapSuccessItems(
        items: List<Section>,
        onEvent: (PlayListEvent) -> Unit,
    ): ImmutableList<TvUiState.Success.SuccessItem> {
        return carouselMapper.map(items, onEvent)
    }

    fun observeFocusedItem() {
        focusJob?.cancel()
        focusJob = viewModelScope.launch(defaultDispatcher) {
            focusedItem.distinctMapUntilChanged { focusedItem ->
                val item = focusedItem?.item
                val headerState = if (focusedItem != null && item != null) {
                    // Only a Success state records the focused item; Loading, Empty and Error are
                    // passed back unchanged.
                    mutableUiState.update { state ->
                        (state as? TvUiState.Success)?.copy(focusedItem = focusedItem) ?: state
                    }
                    // The card header keeps the collection's background and category type, so the
                    // backdrop does not change as focus moves between cards.
                    pageHeaderUiStateMapper.map(
                        item = item,
                        isCardFocused = true,
                        parentCategory = null,
                    )?.copy(
                        background = this@CollectionViewModel.headerState?.background,
                        categoryType = this@CollectionViewModel.headerState?.categoryType,
                    )
                } else {
                    null
                }
                // When nothing is focused or the mapper returns null, the collection header is
                // shown instead; before any success that is null too.
                headerState ?: this@CollectionViewModel.headerState
            }.collect {
                mutableHeaderUiState.value = it
            }
        }
    }

    /**
     * Empty and Error replace only the UI state and leave successResponse as it was, so playlists
     * and tracking keep using the last successful page.
     */
    fun handleCollectionResponse(collectionPage: CollectionResponse) {
        mutableUiState.value = when (collectionPage) {
            CollectionResponse.Empty -> TvUiState.Empty
            is CollectionResponse.Success -> {
                // Stored before updateHeaderState runs, because that method reads successResponse
                // to build the header.
                successResponse = collectionPage
                updateHeaderState()
                trackedCarousels.clear()
                TvUiState.Success(
                    mapSuccessItems(
                        items = collectionPage.items,
                        onEvent = ::handleEvents,
                    ),
                    focusedItem.value,
                )
            }

            // The retry action goes through handleEvents, the same handler the carousels use.
            CollectionResponse.Error -> TvUiState.Error(createRetryFetchClickAction(::handleEvents))
        }
    }

    /**
     * Returns null until the first success; afterwards it returns only the Playlist sections of
     * that page.
     */
    override suspend fun playlists(): List<Section.Playlist>? =
        successResponse?.items?.filterIsInstance<Section.Playlist>()

    override suspend fun refresh() {
        // Loading is shown only when recovering from an error. From Success or Empty, the old
        // content stays on screen until the new response replaces it.
        if (this@CollectionViewModel.mutableUiState.value is TvUiState.Error) {
            mutableUiState.value = TvUiState.Loading
        }
        this@CollectionViewModel.handleCollectionResponse(
            observeCollectionPageUseCase.fetchPage(collectionRoute.path),
        )
    }

    fun refreshAndTrack() {
        viewModelScope.launch {
            refresh()
            trackTemplatePagePiano()
        }
    }

    /**
     * Skipped when there is no success or no Piano marker; otherwise the marker is sent with
     * deeplink data built from the route's deeplinkUrl.
     */
    override suspend fun trackTemplatePagePiano() {
        successResponse?.markerPiano?.let { markerPiano ->
            trackTemplatePagePiano(
                WithMarker.Default(
                    markerPiano.withAdditionalProperties(
                        buildDeeplinkData(collectionRoute.deeplinkUrl, markerPiano),
                    ),
                ),
            )
        }
    }
}
