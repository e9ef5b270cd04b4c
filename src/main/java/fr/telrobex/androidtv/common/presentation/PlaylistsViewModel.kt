/*
 * Turns the playlist use case's state into a TvUiState stream, adds the currently focused item to
 * it, and sends UI events (item clicks, retries, row visibility, focus) to navigation, refresh and
 * tracking. Subclasses supply the row mapping through mapSuccessItems and the page event through
 * trackTemplatePagePiano. The state flow is built on the first read of tvUiState, runs on the
 * default dispatcher and is shared eagerly in viewModelScope, starting from Loading.
 * trackedCarousels is shared by the state mapper, which empties it on each Success, and by
 * carousel tracking, which adds to it; both lock on the list.
 */
package fr.telrobex.androidtv.common.presentation

import androidx.lifecycle.viewModelScope
import fr.telrobex.androidtv.R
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
import fr.telrobex.androidtv.common.domain.models.TvDomainModel
import fr.telrobex.androidtv.common.domain.usecases.ObservePlaylistsUseCase
import fr.telrobex.androidtv.common.presentation.base.FocusedItem
import fr.telrobex.androidtv.common.presentation.base.TvUiState
import fr.telrobex.androidtv.main.snackbar.SnackbarController
import fr.telrobex.androidtv.navigation.Navigator
import fr.telrobex.androidtv.navigation.NavigatorItemsWrapper
import fr.telrobex.androidtv.navigation.TVNavigationScreen
import fr.telrobex.androidtv.search.domain.ItemAvailabilityAgeChecker
import fr.telrobex.androidtv.utils.createRetryFetchClickAction
import fr.telrobex.common.domain.Item
import fr.telrobex.common.domain.Section
import fr.telrobex.common.domain.repositories.LoginRepository
import fr.telrobex.common.extensions.distinctMapUntilChanged
import fr.telrobex.common.provider.DispatcherProvider
import fr.telrobex.login.core.data.register.local.UserLocalRepository
import fr.telrobex.tracking.models.EventWithMarkerAndProperties
import fr.telrobex.tracking.models.Screen
import fr.telrobex.yatta.commonfeatures.router.presentation.ui.NavigatorItem
import fr.telrobex.yatta.design.tv.helper.ResourcesProvider
import fr.telrobex.yatta.design.tv.model.CarouselUiState
import fr.telrobex.yatta.design.tv.newdesign.components.dialog.snackbar.SnackbarType
import fr.telrobex.yatta.design.tv.newdesign.components.dialog.snackbar.SnackbarUiState
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

@Deprecated("use BaseViewModel")
abstract class PlaylistsViewModel(
    val navigator: Navigator,
    val navigatorItemsWrapper: NavigatorItemsWrapper,
    val observePlaylistsUseCase: ObservePlaylistsUseCase,
    val trackingRepository: TrackingRepository,
    userLocalRepository: UserLocalRepository,
    loginRepository: LoginRepository,
) : TrackingViewModel(userLocalRepository, trackingRepository, loginRepository), KoinComponent {

    private val dispatcherProvider: DispatcherProvider by inject()
    /**
     * Reading the lazily injected provider here resolves it while the object is being built, so
     * Koin must already be able to supply a DispatcherProvider when a subclass is created.
     */
    val defaultDispatcher: CoroutineDispatcher = dispatcherProvider.default
    val ioDispatcher: CoroutineDispatcher = dispatcherProvider.io
    private val itemAvailabilityAgeChecker: ItemAvailabilityAgeChecker by inject()
    private val resourcesProvider: ResourcesProvider by inject()
    private val snackbarController: SnackbarController by inject()

    /**
     * Holds the uuids of carousels already sent as slider events. The mapper on the default
     * dispatcher and the tracking calls both use it, so every access locks on the list itself.
     */
    val trackedCarousels = mutableListOf<Any?>()

    /**
     * Every change to this value goes through combine in buildTvUiState and reaches the UI only as
     * part of a Success state.
     */
    private val focusedItemState = MutableStateFlow<FocusedItem?>(null)
    val focusedItem = focusedItemState.asStateFlow()

    /**
     * The flow is built on the first read, not at construction, and its eager collection starts at
     * that moment.
     */
    open val tvUiState: StateFlow<TvUiState> by lazy { buildTvUiState() }

    private fun buildTvUiState(): StateFlow<TvUiState> = combine(
        observePlaylistsUseCase.state.distinctMapUntilChanged { success ->
            when (success) {
                TvDomainModel.Empty -> TvUiState.Empty
                // The retry action sends its event back into handleEvents, where RetryFetch leads
                // to refresh.
                TvDomainModel.Error -> TvUiState.Error(createRetryFetchClickAction(::handleEvents))
                is TvDomainModel.Success -> {
                    // Emptying the set on each new Success lets carousels of fresh data be tracked
                    // again, even when their uuids have not changed.
                    synchronized(trackedCarousels) { trackedCarousels.clear() }
                    TvUiState.Success(
                        mapSuccessItems(success.items, ::handleEvents),
                    )
                }

                else -> TvUiState.Loading
            }
        },
        focusedItem,
        transform = { tvUiState, focusedItem ->
            if (tvUiState is TvUiState.Success) {
                // Focus is attached only to Success. In Loading, Empty or Error, a focus change
                // passes the state through unchanged.
                tvUiState.copy(focusedItem = focusedItem)
            } else {
                tvUiState
            }
        },
    )
        .flowOn(defaultDispatcher)
        .stateIn(
            viewModelScope,
            SharingStarted.Eagerly,
            TvUiState.Loading,
        )

    /**
     * Setting null makes combine emit a Success copy whose focusedItem is null.
     */
    fun clearFocusedItem() {
        focusedItemState.value = null
    }

    /**
     * The base version returns no rows, so a subclass that does not override it shows an empty
     * Success.
     */
    open fun mapSuccessItems(
        items: List<Section>,
        handler: (PlayListEvent) -> Unit,
    ): ImmutableList<TvUiState.Success.SuccessItem> = persistentListOf()

    /**
     * trackClickEvent merges these extra properties into every slider click event.
     */
    open fun additionalEventClickTrackingProperties(): Map<String, Any> = emptyMap()

    fun handleEvents(event: PlayListEvent) {
        when (event) {
            is PlayListEvent.ItemInPlayListClicked -> onItemClicked(event.item, event.playlist)
            PlayListEvent.RetryFetch -> retryFetch()
            is PlayListEvent.RowVisible -> onCarouselVisible(event.carousel)
            is PlayListEvent.ItemFocused -> viewModelScope.launch {
                // A focus event with no item, or an item without a uuid, is dropped. If the uuid
                // is not found in any playlist, focus still updates, but its type and item are
                // null.
                val nextItem = event.focusedItem ?: return@launch
                val itemId = nextItem.uuid ?: return@launch
                val itemAndPlaylist = findPlaylistItem(itemId)
                focusedItemState.value =
                    nextItem.copy(
                        type = itemAndPlaylist?.second?.type,
                        item = itemAndPlaylist?.first,
                    )
            }
        }
    }

    /**
     * Playlists are searched in order and items are compared to the uuid with equals. The first
     * match wins, so a uuid found in two playlists resolves to the first of them.
     */
    open suspend fun findPlaylistItem(uuid: Any): Pair<Item, Section.Playlist>? {
        val playlists = playlists() ?: return null
        return playlists
            .firstNotNullOfOrNull { playlist ->
                val targetItem = playlist.items.firstOrNull { item -> item.uuid() == uuid }
                targetItem?.let { item -> Pair(item, playlist) }
            }
    }

    /**
     * Waits for the first value of the use case state. It returns only the Playlist sections, and
     * only when that value is Success; otherwise it returns null.
     */
    open suspend fun playlists(): List<Section.Playlist>? =
        (observePlaylistsUseCase.state.firstOrNull() as? TvDomainModel.Success)?.items
            ?.filterIsInstance<Section.Playlist>()

    fun onBackPressed() {
        navigator.navigateUp()
    }

    override fun onCleared() {
        // The use case is cleared before the base class does its own cleanup.
        observePlaylistsUseCase.clear()
        super.onCleared()
    }

    open suspend fun refresh() {
        observePlaylistsUseCase.refresh()
    }

    fun onExitApp() {
        // Both graphs are popped inclusively, MainGraph first, and navigateUp then leaves whatever
        // screen is left on top.
        navigateBackTo(TVNavigationScreen.MainGraph)
        navigateBackTo(TVNavigationScreen.StartGraph)
        navigator.navigateUp()
    }

    private fun navigateBackTo(screen: TVNavigationScreen) {
        // popupToInclusive = true also removes the target screen itself, not only the screens above it.
        navigator.popBackStack(
            NavigatorItem.PopBackStack.Properties(
                popupTo = NavigatorItem.PopBackStack.Properties.PopUpTo.Screen(screen),
                popupToInclusive = true,
            ),
        )
    }

    fun refreshAndTrackPage() {
        // Both steps run in one coroutine, so the page event is sent only after refresh has
        // returned.
        viewModelScope.launch(defaultDispatcher) {
            refresh()
            trackTemplatePagePiano()
        }
    }

    abstract suspend fun trackTemplatePagePiano()

    private fun onItemClicked(item: Item, playlist: Section.Playlist) {
        // indexOf compares with equals and gives -1 when the item is missing. trackClickEvent adds
        // one to it, so the first item reports 1 and a missing item reports 0.
        viewModelScope.launch(defaultDispatcher) {
            trackClickEvent(
                item = item,
                position = playlist.items.indexOf(item),
                playlistTitle = playlist.label,
                playlistType = playlist.originType,
            )
            // An item blocked for the current age never navigates. The snackbar appears only when
            // minAge is set; for example, minAge 16 is formatted into the label string.
            if (!itemAvailabilityAgeChecker.isItemAvailableForCurrentAge(item)) {
                item.minAge?.let {
                    snackbarController.show(
                        messageState = SnackbarUiState(
                            snackBarType = SnackbarType.Info,
                            message = resourcesProvider.getString(R.string.search_min_age_snackbar_label).format(it),
                        ),
                    )
                }
                return@launch
            }
            navigatorItemsWrapper.goTo(item, playlist)
        }
    }

    private fun retryFetch() {
        // Unlike refreshAndTrackPage, this runs on viewModelScope's default context and sends no
        // page event.
        viewModelScope.launch {
            refresh()
        }
    }

    private fun onCarouselVisible(carousel: TvUiState.Success.SuccessItem.Carousel) {
        trackCarouselOnce(carousel.item)
    }

    private fun trackCarouselOnce(carousel: CarouselUiState<*>) {
        // The check and the add share one lock, so two concurrent calls with the same uuid send
        // only one event. add on a list returns true, so isNew depends only on the contains check.
        val isNew = synchronized(trackedCarousels) {
            !trackedCarousels.contains(carousel.uuid) && trackedCarousels.add(carousel.uuid)
        }
        if (isNew) {
            sendPianoEvent(
                Screen.Slider(
                    feature = carousel.title,
                    zone = carousel.originType,
                ),
            )
        }
    }

    open fun trackClickEvent(
        item: Item,
        position: Int,
        playlistTitle: String?,
        playlistType: String?,
    ) {
        // The position is made one-based, and a null playlist title is sent as an empty feature.
        val sliderClick = EventWithMarkerAndProperties.SliderClick(
            markerPiano = item.getItemMarkerPiano(),
            feature = playlistTitle.orEmpty(),
            position = position + 1,
            channelType = item.getItemChannelType(),
            channel = item.getItemChannel(),
            zone = playlistType,
            category = item.getItemCategory(),
            subCategory = item.getItemSubCategory(),
            contentType = item.getItemContentType(),
            contentTitle = item.getItemContentTitle(),
            contentId = item.getItemContentId(),
            contentFormat = item.getItemContentFormat(),
            contentLogged = item.getItemLogged(),
            program = item.getItemProgramName(),
            programId = item.getItemProgramId(),
            contentSponsored = item.getItemSponsored(),
        ).apply {
            addProperties(
                properties = additionalEventClickTrackingProperties(),
            )
        }
        sendPianoEvent(sliderClick)
    }
}
