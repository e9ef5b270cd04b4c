/*
 * Backs a TV detail page for a single item: it fetches the page for the route id, maps it into one
 * VideoPageUiState exposed through `state`, and rebuilds the header as focus moves across the
 * carousels. Control enters through `refresh` (or `refreshAndTrackPage`), and every response
 * passes through `updateUiState`. A Success there also stores `currentPage`, which the header
 * updates, CTA handlers and Piano tracking later read. The bookmark, like and dislike handlers
 * change the CTA state before the use-case call returns. On error they refresh, and when a login
 * is needed they revert and retry after the user connects.
 */
package fr.telrobex.androidtv.unitaire.presentation.ui

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute
import fr.telrobex.androidtv.common.core.Click
import fr.telrobex.androidtv.common.core.MarkerCacheRepository
import fr.telrobex.androidtv.common.core.Screen
import fr.telrobex.androidtv.common.core.TrackingRepository
import fr.telrobex.androidtv.common.presentation.BaseViewModel
import fr.telrobex.androidtv.common.presentation.BookmarkDelegationState
import fr.telrobex.androidtv.common.presentation.PlayListEvent
import fr.telrobex.androidtv.common.presentation.base.FocusedItem
import fr.telrobex.androidtv.common.presentation.base.TvUiState
import fr.telrobex.androidtv.common.presentation.base.header.VideoPageUiState
import fr.telrobex.androidtv.common.presentation.base.header.page.mapper.PageHeaderUiStateMapper
import fr.telrobex.androidtv.likedislike.LikeDisLikeState
import fr.telrobex.androidtv.login.domain.ExecuteActionWhichRequiredLoginUseCase
import fr.telrobex.androidtv.navigation.Navigator
import fr.telrobex.androidtv.navigation.NavigatorItemsWrapper
import fr.telrobex.androidtv.navigation.TVNavigationScreen
import fr.telrobex.androidtv.player.domain.mappers.AndroidTvItemMapper
import fr.telrobex.androidtv.unitaire.domain.GetUnitairePageCTAListUseCase
import fr.telrobex.androidtv.unitaire.domain.ObserveUnitaryPageUseCase
import fr.telrobex.androidtv.unitaire.domain.UnitaryResponse
import fr.telrobex.androidtv.utils.createRetryFetchClickAction
import fr.telrobex.cmp.CmpWrapper
import fr.telrobex.common.domain.Section
import fr.telrobex.common.domain.repositories.LoginRepository
import fr.telrobex.login.core.data.register.local.UserLocalRepository
import fr.telrobex.tracking.models.AdditionalPropertiesKeys
import fr.telrobex.tracking.models.EventWithMarkerAndProperties
import fr.telrobex.tracking.models.PianoContextKeys
import fr.telrobex.tracking.models.PianoEventKeys
import fr.telrobex.tracking.models.WithMarker
import fr.telrobex.tracking.models.getCtaUnitFeature
import kotlinx.collections.immutable.ImmutableList
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlin.time.Duration.Companion.seconds

/**
 * The first five constructor parameters go to BaseViewModel. The rest are used directly by the
 * page-loading, CTA and tracking code below.
 */
class UnitaireViewModel(
    savedStateHandle: SavedStateHandle,
    trackingRepository: TrackingRepository,
    userLocalRepository: UserLocalRepository,
    loginRepository: LoginRepository,
    navigator: Navigator,
    navigatorItemsWrapper: NavigatorItemsWrapper,
    private val cmpWrapper: CmpWrapper,
    private val androidTvItemMapper: AndroidTvItemMapper,
    private val getUnitairePageCTAListUseCase: GetUnitairePageCTAListUseCase,
    private val carouselMapper: UnitaireCarouselMapper,
    private val pageHeaderUiStateMapper: PageHeaderUiStateMapper,
    private val observeUnitaryPageUseCase: ObserveUnitaryPageUseCase,
    private val executeActionWhichRequiredLoginUseCase: ExecuteActionWhichRequiredLoginUseCase,
    private val markerCacheRepository: MarkerCacheRepository
) : BaseViewModel(
    navigator,
    navigatorItemsWrapper,
    trackingRepository = trackingRepository,
    userLocalRepository = userLocalRepository,
    loginRepository = loginRepository
) {

    /**
     * The route is decoded once from the saved state. Its id is the content id for fetching,
     * bookmarking and like/dislike calls, its label names the screen, and its deeplinkUrl feeds
     * page tracking.
     */
    private val unitaireRoute = savedStateHandle.toRoute<TVNavigationScreen.MainGraph.Unitaire>()
    /**
     * Stays null until `updateUiState` receives a Success. Every reader treats null as nothing to
     * show, nothing to track or no marker.
     */
    private var currentPage: UnitaryResponse.Success? = null
    override var screen: Screen = Screen.PageUnitaire(unitaireRoute.label)
    override var click: Click = Click.PageUnitaire

    /**
     * Starts as Loading. `updateUiState` and `refresh` replace it whole, while the focus and CTA
     * handlers patch it with `update`.
     */
    private val mutableStateFlow = MutableStateFlow(VideoPageUiState(tvUiState = TvUiState.Loading))
    val state: StateFlow<VideoPageUiState> = mutableStateFlow.asStateFlow()

    init {
        observeFocusedItem()
    }

    /**
     * The feature value is derived from the button label, and the label itself is sent as the
     * click property.
     */
    private fun buildPianoProperties(buttonLabel: String): Map<String, String> = mapOf(
        AdditionalPropertiesKeys.FEATURE.value to getCtaUnitFeature(buttonLabel),
        AdditionalPropertiesKeys.CLICK.value to buttonLabel,
    )

    private fun observeFocusedItem() {
        // Collection runs on the default dispatcher for as long as viewModelScope lives.
        viewModelScope.launch(defaultDispatcher) {
            focusedItem.collect { focusedItem ->
                updateFromFocusedItem(focusedItem)
            }
        }
    }

    private suspend fun updateFromFocusedItem(focusedItem: FocusedItem?) {
        // Focus changes are ignored while the page is loading, empty or in error, so no header is
        // built without content.
        val success = mutableStateFlow.value.tvUiState as? TvUiState.Success ?: return
        // When focus is cleared, the header falls back to the page's own item. It returns only
        // when neither exists.
        val item = focusedItem?.item ?: currentPage?.itemUnitaire ?: return
        // The parent category always comes from the page item, even when a different card is
        // focused.
        val category = currentPage?.itemUnitaire?.category
        val headerUiState = pageHeaderUiStateMapper.map(item, true, category) ?: return
        // The Success check is repeated inside `update` because a refresh may have replaced the
        // state since the first read. The CTA list is carried over, and only the header fields and
        // the focused item change.
        mutableStateFlow.update { currentState ->
            val currentSuccess = currentState.tvUiState as? TvUiState.Success ?: return@update currentState
            headerUiState.copy(
                pageCTAListUiState = currentState.pageCTAListUiState,
                tvUiState = currentSuccess.copy(focusedItem = focusedItem),
            )
        }
    }

    internal fun toggleBookmark(isAdding: Boolean) {
        viewModelScope.launch(defaultDispatcher) {
            // Optimistic flip, so the button reacts at once. If the CTA state is null it stays
            // null.
            mutableStateFlow.update { currentState ->
                currentState.copy(pageCTAListUiState = currentState.pageCTAListUiState?.copy(isAddedToMyList = isAdding))
            }
            when (val result = getUnitairePageCTAListUseCase.toggleBookmarkItem(unitaireRoute.id, isAdding)) {
                is BookmarkDelegationState.BookmarkSuccess -> sendPianoEvent(
                    EventWithMarkerAndProperties.BookMarkClick(
                        markerPiano = currentPage?.markerPiano,
                        click = if (isAdding) {
                            AdditionalPropertiesKeys.ADD_BOOKMARK.value
                        } else {
                            AdditionalPropertiesKeys.REMOVE_BOOKMARK.value
                        }
                    )
                )
                // The refresh resyncs the page, because `handleNewPage` rebuilds the CTA state
                // from the fetched page and so undoes the optimistic flip.
                BookmarkDelegationState.BookmarkError -> refresh()
                is BookmarkDelegationState.NeedConnection -> {
                    // Not connected, so the optimistic change is undone before login is requested.
                    mutableStateFlow.update { currentState ->
                        currentState.copy(pageCTAListUiState = currentState.pageCTAListUiState?.copy(isAddedToMyList = !isAdding))
                    }
                    sendPianoEvent(
                        EventWithMarkerAndProperties.BookMarkClick(
                            markerPiano = currentPage?.markerPiano,
                            click = AdditionalPropertiesKeys.TRY_ADD_BOOKMARK.value
                        )
                    )
                    // After a successful login the whole toggle runs again, including the
                    // optimistic flip.
                    executeActionWhichRequiredLoginUseCase.bookmarkAction(isProgram = false) { isConnected ->
                        if (isConnected) {
                            toggleBookmark(isAdding)
                        }
                    }
                }
            }
        }
    }

    /**
     * An empty label is sent when no playback button state exists.
     */
    private fun trackButtonPlaybackClick() {
        sendPianoEvent(
            EventWithMarkerAndProperties.Default(
                event = PianoEventKeys.CLICK.value,
                pianoFrontAdditionalProperties = buildPianoProperties(
                    buttonLabel = mutableStateFlow.value.pageCTAListUiState?.buttonPlaybackUiState?.title ?: ""
                ),
                markerPiano = currentPage?.markerPiano
            )
        )
    }

    /**
     * The callback, `handleEvents` at the call site, is handed to every mapped carousel section.
     */
    private fun mapSuccessItems(
        items: List<Section>,
        sectionEvents: (playListEvent: PlayListEvent) -> Unit
    ): ImmutableList<TvUiState.Success.SuccessItem> = carouselMapper.map(items, sectionEvents)

    /**
     * Links are loaded into the page before it is mapped, so the UI gets the enriched response.
     */
    internal suspend fun handleNewPage(newPage: UnitaryResponse.Success) {
        updateUiState(observeUnitaryPageUseCase.loadLinks(newPage))
    }

    internal suspend fun updateUiState(unitaryPage: UnitaryResponse) {
        mutableStateFlow.value = when (unitaryPage) {
            UnitaryResponse.Empty -> VideoPageUiState(tvUiState = TvUiState.Empty)
            // The retry action routes back through `handleEvents`.
            UnitaryResponse.Error -> VideoPageUiState(tvUiState = TvUiState.Error(createRetryFetchClickAction(::handleEvents)))
            is UnitaryResponse.Success -> {
                // Cleared so carousel tracking starts over for the new page.
                trackedCarousels.clear()
                // Set before the header is mapped, so it already points to this page even if
                // mapping fails below.
                currentPage = unitaryPage
                val item = unitaryPage.itemUnitaire

                // A focused card keeps its header across a reload. The category still comes from
                // the page item.
                val header = pageHeaderUiStateMapper.map(
                    item = focusedItem.value?.item ?: item,
                    isCardFocused = true,
                    parentCategory = item.category
                )
                    ?: return updateUiState(UnitaryResponse.Error)
                header.copy(
                    tvUiState = TvUiState.Success(items = mapSuccessItems(unitaryPage.items, ::handleEvents)),
                    pageCTAListUiState = getUnitairePageCTAListUseCase(
                        collection = item,
                        isLikeDislikeVisible = cmpWrapper.consentState.value == true,
                        contentId = unitaireRoute.id
                    )
                )
            }
        }
    }

    /**
     * The end date as epoch milliseconds. It is null with no page or no broadcast end date.
     */
    fun getBroadcastEndTime(): Long? {
        return currentPage?.itemUnitaire?.broadcastEndDate?.time
    }

    fun onAddToMyListButtonClick() {
        toggleBookmark(isAdding = true)
    }

    fun onButtonPlaybackClick() {
        viewModelScope.launch {
            // Tracking is sent before the null check, so the click is tracked even when no page is
            // loaded.
            trackButtonPlaybackClick()
            val item = currentPage?.itemUnitaire ?: return@launch
            // Stays zero unless authentication goes through `onAuthenticating`. Then navigation
            // waits one second after authentication completes.
            var nextDelay = 0.seconds
            executeActionWhichRequiredLoginUseCase.startPlayerAction(
                isLoginRequired = item.isLoginNeeded,
                onAuthenticating = { nextDelay = 1.seconds },
                onAuthenticated = { startPlayer ->
                    if (startPlayer) {
                        delay(nextDelay)
                        // The item's marker is written to the shared marker cache before
                        // navigation.
                        markerCacheRepository.markerPiano = item.markerPiano
                        // Login was already handled above, hence `isLoginRequired` false. The
                        // player opens with no playlist, at page 0 and carousel position 0.
                        navigatorItemsWrapper.goToPlayer(
                            isLoginRequired = false,
                            item = androidTvItemMapper.toAndroidTvItem(
                                item = item,
                                playlist = null
                            ),
                            page = 0,
                            forYouCarouselPosition = 0,
                            channel = item.diffusion?.path
                        )
                    }
                }
            )
        }
    }

    fun onDislikeButtonClick() {
        viewModelScope.launch(defaultDispatcher) {
            // Snapshot of the pre-click state. It drives the optimistic change, tells the use case
            // the direction and serves for the rollback.
            val oldValue = mutableStateFlow.value.pageCTAListUiState
            // Dislike toggles and like is always cleared. For example, liked=true/disliked=false
            // becomes liked=false/disliked=true, and pressing again gives false/false.
            mutableStateFlow.update { currentState ->
                currentState.copy(
                    pageCTAListUiState = oldValue?.copy(
                        isLiked = false,
                        isDisLiked = oldValue.isDisLiked.not()
                    )
                )
            }
            when (
                getUnitairePageCTAListUseCase.onDisLiked(
                    state = oldValue,
                    contentId = unitaireRoute.id,
                    markerPiano = currentPage?.markerPiano,
                    videoEndDate = getBroadcastEndTime()
                )
            ) {
                is LikeDisLikeState.NewLikeDisLikeSuccess,
                is LikeDisLikeState.LikeDisLikeSuccess -> Unit
                // The refresh restores the server state in place of the optimistic one.
                LikeDisLikeState.LikeDisLikeError -> refresh()
                is LikeDisLikeState.LikeDisLikeNeedConnection -> {
                    // Restores the snapshot, so the retry after login toggles from the same
                    // starting point.
                    mutableStateFlow.update { currentState ->
                        currentState.copy(pageCTAListUiState = oldValue)
                    }
                    executeActionWhichRequiredLoginUseCase.likeDislikeAction(isProgram = false) { isConnected ->
                        if (isConnected) {
                            onDislikeButtonClick()
                        }
                    }
                }
            }
        }
    }

    fun onLikeButtonClick() {
        viewModelScope.launch(defaultDispatcher) {
            val oldValue = mutableStateFlow.value.pageCTAListUiState
            // `isLiked` becomes the negation of the old value, and false when there was no old
            // state. For example, false→true, true→false. Dislike is always cleared.
            mutableStateFlow.update { currentState ->
                currentState.copy(
                    pageCTAListUiState = currentState.pageCTAListUiState?.copy(
                        isLiked = oldValue?.isLiked?.not() == true,
                        isDisLiked = false
                    )
                )
            }
            when (
                getUnitairePageCTAListUseCase.onLiked(
                    state = oldValue,
                    contentId = unitaireRoute.id,
                    markerPiano = currentPage?.markerPiano,
                    videoEndDate = getBroadcastEndTime()
                )
            ) {
                is LikeDisLikeState.NewLikeDisLikeSuccess,
                is LikeDisLikeState.LikeDisLikeSuccess -> Unit
                // The refresh restores the server state in place of the optimistic one.
                LikeDisLikeState.LikeDisLikeError -> refresh()
                is LikeDisLikeState.LikeDisLikeNeedConnection -> {
                    // Restores the snapshot before asking for login. The retry then repeats the
                    // same toggle.
                    mutableStateFlow.update { currentState ->
                        currentState.copy(pageCTAListUiState = oldValue)
                    }
                    executeActionWhichRequiredLoginUseCase.likeDislikeAction(isProgram = false) { isConnected ->
                        if (isConnected) {
                            onLikeButtonClick()
                        }
                    }
                }
            }
        }
    }

    fun onRemoveFromMyListButtonClick() {
        toggleBookmark(isAdding = false)
    }

    /**
     * Only playlist sections are returned. The result is null before a page has loaded.
     */
    override suspend fun playlists(): List<Section.Playlist>? {
        return currentPage?.items?.filterIsInstance<Section.Playlist>()
    }

    override suspend fun refresh() {
        // Captured before the Loading swap, so an Error state still counts as not Success below.
        val previousUiState = mutableStateFlow.value.tvUiState
        if (previousUiState is TvUiState.Error) {
            // Loading is shown only when recovering from Error. Empty and Success screens stay
            // visible while fetching.
            mutableStateFlow.value = VideoPageUiState(tvUiState = TvUiState.Loading)
        }
        val fetchResult = observeUnitaryPageUseCase.fetchPage(unitaireRoute.id)
        // The page is only rebuilt from the raw fetch when it isn't already showing content
        if (previousUiState !is TvUiState.Success) {
            updateUiState(fetchResult)
        }
        // Every successful fetch goes through `handleNewPage`. When the screen wasn't Success, the
        // page is therefore mapped twice: raw first, then with links.
        if (fetchResult is UnitaryResponse.Success) {
            handleNewPage(fetchResult)
        }
    }

    fun refreshAndTrackPage() {
        viewModelScope.launch {
            // Refresh runs first so `currentPage` holds the marker that tracking needs.
            refresh()
            trackTemplatePagePiano()
        }
    }

    override suspend fun trackTemplatePagePiano() {
        // Nothing is tracked before a page has loaded.
        val markerPiano = currentPage?.markerPiano ?: return
        // A copy of the marker is tagged with the unitaire page type.
        val markerPianoWithPageType = markerPiano.copy(
            markerPiano.setContextualProperty(
                pianoContextKeys = PianoContextKeys.PAGE_TYPE,
                value = AdditionalPropertiesKeys.UNITAIRE.value
            )
        )
        // The cached marker carries the page type but not the deeplink properties added below.
        markerCacheRepository.markerPiano = markerPianoWithPageType
        trackTemplatePagePiano(
            WithMarker.Default(
                markerPiano = markerPianoWithPageType.withAdditionalProperties(
                    newProperties = buildDeeplinkData(unitaireRoute.deeplinkUrl, markerPiano)
                )
            )
        )
    }
}
