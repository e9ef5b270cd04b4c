/*
 * Provides a shared base for TV screen view models that show playlists. It turns each
 * PlayListEvent from the UI into navigation, a focus update or a Piano tracking event. Subclasses
 * supply refresh, playlists and page tracking. findPlaylistItem searches those playlists to enrich
 * the focused item, which is published through focusedItem. A click is tracked before navigating,
 * in one coroutine on the default dispatcher. Carousel impressions are sent once per carousel
 * uuid, and trackedCarousels remembers which ones were already sent.
 */
package fr.telrobex.androidtv.common.presentation

import androidx.lifecycle.viewModelScope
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
import fr.telrobex.androidtv.common.presentation.base.FocusedItem
import fr.telrobex.androidtv.common.presentation.base.TvUiState
import fr.telrobex.androidtv.navigation.Navigator
import fr.telrobex.androidtv.navigation.NavigatorItemsWrapper
import fr.telrobex.androidtv.navigation.TVNavigationScreen
import fr.telrobex.common.domain.Item
import fr.telrobex.common.domain.Section
import fr.telrobex.common.domain.repositories.LoginRepository
import fr.telrobex.common.provider.DispatcherProvider
import fr.telrobex.login.core.data.register.local.UserLocalRepository
import fr.telrobex.tracking.models.EventWithMarkerAndProperties
import fr.telrobex.tracking.models.Screen
import fr.telrobex.yatta.commonfeatures.router.presentation.ui.NavigatorItem
import fr.telrobex.yatta.design.tv.model.CarouselUiState
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

abstract class BaseViewModel(
    val navigator: Navigator,
    val navigatorItemsWrapper: NavigatorItemsWrapper,
    val trackingRepository: TrackingRepository,
    userLocalRepository: UserLocalRepository,
    loginRepository: LoginRepository
) : TrackingViewModel(userLocalRepository, trackingRepository, loginRepository), KoinComponent {

    /**
     * Koin resolves this lazily, but the two dispatcher fields below read it while the object is
     * being built, so DispatcherProvider must already be registered when any subclass is created.
     */
    private val dispatcherProvider by inject<DispatcherProvider>()

    val defaultDispatcher: CoroutineDispatcher = dispatcherProvider.default
    val ioDispatcher: CoroutineDispatcher = dispatcherProvider.io

    /**
     * Holds the uuids of carousels already reported, so trackCarouselImpression sends at most one
     * Slider event per uuid. Nothing in this class clears it, so a carousel that scrolls back into
     * view is not tracked again.
     */
    val trackedCarousels = mutableListOf<Any>()

    /**
     * Null means nothing is focused. Only ItemFocused handling sets a value here, and
     * clearFocusedItem resets it.
     */
    private val _focusedItem = MutableStateFlow<FocusedItem?>(null)
    val focusedItem: StateFlow<FocusedItem?> = _focusedItem.asStateFlow()

    /**
     * Scans the playlists in order and returns the first item whose uuid() equals the argument,
     * paired with its playlist. It returns null when playlists() is null or no item matches. The
     * match uses ==, so the argument must be of the same type that uuid() returns.
     */
    open suspend fun findPlaylistItem(uuid: Any): Pair<Item, Section.Playlist>? {
        val allPlaylists = playlists() ?: return null
        for (playlist in allPlaylists) {
            val item = playlist.items.find { it.uuid() == uuid }
            if (item != null) return item to playlist
        }
        return null
    }

    abstract suspend fun refresh()

    abstract suspend fun playlists(): List<Section.Playlist>?

    abstract suspend fun trackTemplatePagePiano()

    /**
     * Builds a pop-up-to request for the destination screen, with true as the second property, and
     * passes it to the navigator.
     */
    protected fun popBackStackTo(destination: TVNavigationScreen) {
        navigator.popBackStack(
            NavigatorItem.PopBackStack.Properties(
                NavigatorItem.PopBackStack.Properties.PopUpTo.Screen(destination),
                true
            )
        )
    }

    fun onPlaylistItemClicked(clickedItem: Item, playlist: Section.Playlist) {
        // Tracking runs before goTo in the same coroutine, so the click event is sent before
        // navigation starts. If the item is not in the playlist, indexOf gives -1.
        viewModelScope.launch(defaultDispatcher) {
            trackClickEvent(
                clickedItem,
                playlist.items.indexOf(clickedItem),
                playlist.label,
                playlist.originType
            )
            navigatorItemsWrapper.goTo(clickedItem, playlist)
        }
    }

    fun onRetryFetch() {
        // viewModelScope runs on the main dispatcher by default, so refresh starts there unless
        // the subclass switches context.
        viewModelScope.launch {
            refresh()
        }
    }

    fun clearFocusedItem() {
        _focusedItem.value = null
    }

    fun onCarouselVisible(carousel: TvUiState.Success.SuccessItem.Carousel) {
        trackCarouselImpression(carousel.item)
    }

    fun trackCarouselImpression(carousel: CarouselUiState<*>) {
        // contains is a linear scan of the list, and the uuid is recorded before sending, so a
        // repeat call with the same uuid is skipped.
        if (!trackedCarousels.contains(carousel.uuid)) {
            trackedCarousels.add(carousel.uuid)
            sendPianoEvent(Screen.Slider(carousel.title, carousel.originType))
        }
    }

    fun handleEvents(event: PlayListEvent) {
        when (event) {
            is PlayListEvent.ItemInPlayListClicked -> onPlaylistItemClicked(event.item, event.playlist)
            PlayListEvent.RetryFetch -> onRetryFetch()
            is PlayListEvent.ItemFocused -> {
                viewModelScope.launch {
                    // The event is dropped when it carries no focused item or no uuid. Otherwise
                    // the copy takes the matched playlist type and item. Both are null when no
                    // playlist holds the uuid, so the copy does not keep an earlier match.
                    val focusedDetail = event.focusedItem ?: return@launch
                    val uuid = focusedDetail.uuid ?: return@launch
                    val foundData = findPlaylistItem(uuid)
                    _focusedItem.value = focusedDetail.copy(
                        type = foundData?.second?.type,
                        item = foundData?.first
                    )
                }
            }

            is PlayListEvent.RowVisible -> onCarouselVisible(event.carousel)
        }
    }

    fun onBackPressed() {
        navigator.navigateUp()
    }

    open fun trackClickEvent(
        item: Item,
        position: Int,
        playlistTitle: String?,
        playlistType: String?
    ) {
        // A null playlist title becomes an empty feature string.
        val sliderTitle = playlistTitle.orEmpty()
        // Converts the zero-based index to one-based: index 0 is reported as 1, and index -1 (item
        // not found) as 0.
        val sliderPosition = position + 1
        sendPianoEvent(
                EventWithMarkerAndProperties.SliderClick(
                    markerPiano = item.getItemMarkerPiano(),
                    feature = sliderTitle,
                    position = sliderPosition,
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
                    contentSponsored = item.getItemSponsored()
                )
            )
    }

    fun onExitApp() {
        // Unwinds to MainGraph, then to StartGraph, then makes one last navigateUp from there. The
        // calls depend on this order.
        popBackStackTo(TVNavigationScreen.MainGraph)
        popBackStackTo(TVNavigationScreen.StartGraph)
        navigator.navigateUp()
    }
}
