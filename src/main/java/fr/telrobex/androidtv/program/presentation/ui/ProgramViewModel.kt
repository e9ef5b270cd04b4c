/*
 * Drives the program page of the TV app. It fetches the page for the route's path, maps the result
 * into one VideoPageUiState flow and handles the page's buttons. refresh fetches the page, and
 * handleProgramResponse replaces the whole state and caches a successful response in lastResponse.
 * The header, playback, bookmark, like and tracking code all read from that cached response. A
 * coroutine started at construction rebuilds the header when the focused item changes, but only
 * once the state is a success. Bookmark and like/dislike clicks update the state first, then call
 * the use case, and depending on the result they keep the change, roll it back and retry after
 * login, or refetch.
 */
package fr.telrobex.androidtv.program.presentation.ui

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
import fr.telrobex.androidtv.likedislike.LikeDisLikeState
import fr.telrobex.androidtv.login.domain.ExecuteActionWhichRequiredLoginUseCase
import fr.telrobex.androidtv.navigation.Navigator
import fr.telrobex.androidtv.navigation.NavigatorItemsWrapper
import fr.telrobex.androidtv.navigation.TVNavigationScreen
import fr.telrobex.androidtv.player.domain.mappers.AndroidTvItemMapper
import fr.telrobex.androidtv.program.domain.GetProgramPageCtaListUseCase
import fr.telrobex.androidtv.program.domain.ObserveProgramPageUseCase
import fr.telrobex.androidtv.program.domain.ProgramResponse
import fr.telrobex.androidtv.utils.createRetryFetchClickAction
import fr.telrobex.cmp.CmpWrapper
import fr.telrobex.common.domain.GetPlayableVideoFromProgramUseCase
import fr.telrobex.common.domain.IsInOkooModeUseCase
import fr.telrobex.common.domain.Item
import fr.telrobex.common.domain.ItemType
import fr.telrobex.common.domain.PlaylistType
import fr.telrobex.common.domain.Section
import fr.telrobex.common.domain.VideoItem
import fr.telrobex.common.domain.repositories.LoginRepository
import fr.telrobex.login.core.data.register.local.UserLocalRepository
import fr.telrobex.tracking.models.AdditionalPropertiesKeys
import fr.telrobex.tracking.models.EventWithMarkerAndProperties
import fr.telrobex.tracking.models.PianoEventKeys
import fr.telrobex.tracking.models.TemplatePage
import fr.telrobex.tracking.models.WithMarker
import fr.telrobex.tracking.models.getCtaProgramFeature
import kotlinx.collections.immutable.ImmutableList
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlin.time.Duration.Companion.seconds

class ProgramViewModel(
    savedStateHandle: SavedStateHandle,
    trackingRepository: TrackingRepository,
    userLocalRepository: UserLocalRepository,
    loginRepository: LoginRepository,
    navigator: Navigator,
    navigatorItemsWrapper: NavigatorItemsWrapper,
    private val androidTvItemMapper: AndroidTvItemMapper,
    private val playableVideoUseCase: GetPlayableVideoFromProgramUseCase,
    private val executeActionWhichRequiredLoginUseCase: ExecuteActionWhichRequiredLoginUseCase,
    private val carouselMapper: ProgramCarouselMapper,
    private val headerMapper: ProgramHeaderMapper,
    private val markerCacheRepository: MarkerCacheRepository,
    private val observeProgramPageUseCase: ObserveProgramPageUseCase,
    private val getProgramPageCtaListUseCase: GetProgramPageCtaListUseCase,
    private val cmpWrapper: CmpWrapper,
    private val isInOkooModeUseCase: IsInOkooModeUseCase
) : BaseViewModel(
    navigator = navigator,
    navigatorItemsWrapper = navigatorItemsWrapper,
    trackingRepository = trackingRepository,
    userLocalRepository = userLocalRepository,
    loginRepository = loginRepository
) {

    /**
     * Decoded once from the navigation arguments. Its id, path, label and deeplinkUrl feed every
     * fetch, use case call and tracking screen for this page.
     */
    private val programRoute = savedStateHandle.toRoute<TVNavigationScreen.MainGraph.Program>()

    /**
     * Both are filled from the latest successful response and read by trackScreen. categoryLabels
     * stays empty until trackScreen runs after a success.
     */
    private var categoryLabels = listOf<String>()
    private var categories = listOf<Item.Category>()

    /**
     * Starts as Loading, so a spinner shows until refresh delivers the first response. Every state
     * change goes through this flow.
     */
    private val mutableUiState = MutableStateFlow(VideoPageUiState(tvUiState = TvUiState.Loading))
    val state: StateFlow<VideoPageUiState> = mutableUiState.asStateFlow()

    /**
     * Null until the first success. Later Empty or Error responses do not clear it, so code
     * reading it may see the previous page.
     */
    private var lastResponse: ProgramResponse.Success? = null

    /**
     * This block runs after the fields above are initialised, so the collector can already read
     * mutableUiState.
     */
    init {
        observeFocusedItem()
    }

    override var click: Click = Click.Program
    /**
     * The initial screen uses the route's deeplink URL and the still-empty category list.
     * trackScreen later replaces it with real labels and a null url.
     */
    override var screen: Screen = Screen.Program(
        title = programRoute.label,
        categories = categoryLabels,
        subCategories = null,
        url = programRoute.deeplinkUrl
    )

    /**
     * Carousels are built only from the sections left after the Okoo discover filter, with
     * handleEvents passed in as the playlist event callback.
     */
    private fun mapSuccessItems(
        items: List<Section>,
        handleEvents: (PlayListEvent) -> Unit
    ): ImmutableList<TvUiState.Success.SuccessItem> {
        val sections = filterDiscoverPlaylists(items)
        return carouselMapper.map(sections, handleEvents)
    }

    /**
     * Example: the label "Play" gives FEATURE mapped to getCtaProgramFeature("Play") and CLICK
     * mapped to "Play".
     */
    fun getPianoButtonProperties(buttonLabel: String): Map<String, String> {
        return mapOf(
            AdditionalPropertiesKeys.FEATURE.value to getCtaProgramFeature(buttonLabel),
            AdditionalPropertiesKeys.CLICK.value to buttonLabel
        )
    }

    /**
     * A focused carousel item takes priority, and its header is mapped with the program's
     * category. With no focused item, or no item inside it, the header describes the program
     * itself, which is still null before the first success.
     */
    private fun buildHeaderState(currentFocusedItem: FocusedItem?): VideoPageUiState {
        val category = lastResponse?.itemProgram?.category
        return currentFocusedItem?.item?.let { headerMapper.mapItem(it, category) }
            ?: headerMapper.map(lastResponse?.itemProgram, category)
    }

    private fun filterDiscoverPlaylists(items: List<Section>): List<Section> {
        return if (isInOkooModeUseCase()) {
            // Playlists of type PLAYLIST_TO_DISCOVER are removed only when Okoo mode is on and the
            // program's offer equals "telrobex". In every other case the list passes through
            // unchanged.
            val isOkoo = lastResponse?.itemProgram?.offer == "telrobex"
            if (isOkoo) {
                items.filter {
                    !(it is Section.Playlist && it.type == PlaylistType.PLAYLIST_TO_DISCOVER)
                }
            } else {
                items
            }
        } else {
            items
        }
    }

    /**
     * playerDelay stays zero when no login is needed. If a login flow runs, onAuthenticating
     * raises it to one second, which is waited out before the player opens. Navigation happens
     * only when onAuthenticated reports true. The item's Piano marker is written to the cache
     * before navigating.
     */
    private suspend fun playVideoItem(item: VideoItem) {
        var playerDelay = 0.seconds
        executeActionWhichRequiredLoginUseCase.startPlayerAction(
            item.isLoginNeeded,
            onAuthenticating = {
                playerDelay = 1.seconds
            },
            onAuthenticated = {
                if (it) {
                    delay(playerDelay)
                    markerCacheRepository.markerPiano = item.markerPiano
                    navigatorItemsWrapper.goToPlayer(
                        isLoginRequired = false,
                        item = androidTvItemMapper.toAndroidTvItem(item, null),
                        page = 0,
                        forYouCarouselPosition = 0,
                        channel = item.diffusion?.path
                    )
                }
            }
        )
    }

    /**
     * Focus changes that arrive while the state is Loading or Error are dropped.
     * handleProgramResponse reads focusedItem.value itself when it builds the success state, so no
     * focus is lost.
     */
    private fun observeFocusedItem() {
        viewModelScope.launch(defaultDispatcher) {
            focusedItem.collect { newFocusedItem ->
                val successTvUiState =
                    mutableUiState.value.tvUiState as? TvUiState.Success ?: return@collect
                val headerState = buildHeaderState(newFocusedItem)
                mutableUiState.update {
                    headerState.copy(
                        tvUiState = successTvUiState.copy(focusedItem = newFocusedItem),
                        pageCTAListUiState = mutableUiState.value.pageCTAListUiState
                    )
                }
            }
        }
    }

    /**
     * The update is optimistic: the button shows isAdded before the request returns. On success
     * only the tracking event is sent. NeedConnection restores the old flag, tracks the attempt
     * and, once login succeeds, calls itself again with the same isAdded. An error refetches the
     * page, which rebuilds the CTA state.
     */
    private fun toggleBookmark(isAdded: Boolean) {
        viewModelScope.launch(defaultDispatcher) {
            // When there is no CTA state, the null is kept and nothing visible changes.
            mutableUiState.update { it.copy(pageCTAListUiState = it.pageCTAListUiState?.copy(isAddedToMyList = isAdded)) }
            when (val result = getProgramPageCtaListUseCase.toggleBookmarkItem(programRoute.id, isAdded)
            ) {
                is BookmarkDelegationState.BookmarkSuccess -> {
                    sendPianoEvent(
                        event = EventWithMarkerAndProperties.BookMarkClick(
                            markerPiano = lastResponse?.markerPiano,
                            click = if (isAdded) AdditionalPropertiesKeys.ADD_BOOKMARK.value
                            else AdditionalPropertiesKeys.REMOVE_BOOKMARK.value
                        )
                    )
                }

                is BookmarkDelegationState.NeedConnection -> {
                    mutableUiState.update { it.copy(pageCTAListUiState = it.pageCTAListUiState?.copy(isAddedToMyList = !isAdded)) }
                    sendPianoEvent(
                        event = EventWithMarkerAndProperties.BookMarkClick(
                            markerPiano = lastResponse?.markerPiano,
                            click = AdditionalPropertiesKeys.TRY_ADD_BOOKMARK.value
                        )
                    )
                    executeActionWhichRequiredLoginUseCase.bookmarkAction(isProgram = true) { isConnected ->
                        if (isConnected) {
                            toggleBookmark(isAdded)
                        }
                    }
                }
                BookmarkDelegationState.BookmarkError -> refresh()
            }
        }
    }

    /**
     * refresh finishes before tracking, so the marker is taken from lastResponse after the fetch.
     */
    fun refreshAndTrackPage() {
        viewModelScope.launch {
            refresh()
            trackTemplatePagePiano()
        }
    }

    /**
     * The label is the playback button's title. When there is no CTA state or no title, an empty
     * label is sent.
     */
    fun sendPlayClickEvent() {
        val clickTitle = mutableUiState.value.pageCTAListUiState?.buttonPlaybackUiState?.title
        sendPianoEvent(
            EventWithMarkerAndProperties.Default(
                event = PianoEventKeys.CLICK.value,
                pianoFrontAdditionalProperties = getPianoButtonProperties(clickTitle.orEmpty()),
                markerPiano = lastResponse?.markerPiano
            )
        )
    }

    /**
     * Every response replaces the whole state. Empty shows Loading, Error shows a retry action
     * routed through handleEvents, and Success builds the header, carousels and CTA buttons
     * together.
     */
    private suspend fun handleProgramResponse(programResponse: ProgramResponse) {
        val updatedState = when (programResponse) {
            ProgramResponse.Empty -> VideoPageUiState(tvUiState = TvUiState.Loading)
            ProgramResponse.Error -> VideoPageUiState(
                tvUiState = TvUiState.Error(
                    retryAction = createRetryFetchClickAction(
                        handler = this::handleEvents
                    )
                )
            )
            is ProgramResponse.Success -> {
                // Cleared on every success, so the set starts empty for the new page's carousels.
                trackedCarousels.clear()
                lastResponse = programResponse
                // The program's category and subcategories, which trackScreen reads for its labels.
                categories = listOfNotNull(programResponse.itemProgram.category) +
                    programResponse.itemProgram.subCategories.orEmpty()
                // The header accounts for the current focus, because focus events that arrived
                // before this success were ignored.
                buildHeaderState(focusedItem.value).copy(
                    tvUiState = TvUiState.Success(
                        mapSuccessItems(
                            programResponse.items,
                            this::handleEvents
                        )
                    ),
                    pageCTAListUiState = getProgramPageCtaListUseCase(
                        contentId = programResponse.itemProgram.id,
                        ctas = programResponse.ctaActions ?: emptyList(),
                        areLikeDislikeVisible = cmpWrapper.consentState.value == true
                    )
                )
            }
        }

        mutableUiState.value = updatedState
    }

    fun onAddToMyListButtonClick() {
        toggleBookmark(true)
    }

    fun onButtonPlaybackClick() {
        viewModelScope.launch {
            sendPlayClickEvent()
            // The click event above is sent even when no page is loaded. Playback needs
            // lastResponse and starts only if the use case resolves a VideoItem.
            val response = lastResponse ?: return@launch
            val ctaActions = response.ctaActions ?: emptyList()
            val item = playableVideoUseCase(response.itemProgram.id, ctaActions)
            if (item is VideoItem) {
                playVideoItem(item)
            }
        }
    }

    /**
     * statePageCTAListUiState is the state before the click. The use case receives it, and
     * NeedConnection restores it. Example: liked=true, disliked=false shows liked=false,
     * disliked=true at once. An error refetches the page, while every success result keeps the
     * optimistic state.
     */
    fun onDislikeButtonClick() {
        viewModelScope.launch(defaultDispatcher) {
            val statePageCTAListUiState = mutableUiState.value.pageCTAListUiState
            mutableUiState.update {
                it.copy(
                    pageCTAListUiState = statePageCTAListUiState?.copy(
                        isDisLiked = !(statePageCTAListUiState.isDisLiked),
                        isLiked = false
                    )
                )
            }
            when (getProgramPageCtaListUseCase
                .onDisLiked(
                    state = statePageCTAListUiState,
                    contentId = programRoute.id,
                    markerPiano = lastResponse?.markerPiano,
                    programPath = programRoute.path
                )
            ) {
                is LikeDisLikeState.NewLikeDisLikeSuccess -> {
                    // don't delete this case. Put nothing for it
                }

                LikeDisLikeState.LikeDisLikeError -> {
                    refresh()
                }
                is LikeDisLikeState.LikeDisLikeSuccess -> {
                    // don't delete this case. Put nothing for it
                }

                is LikeDisLikeState.LikeDisLikeNeedConnection -> {
                    mutableUiState.update {
                        it.copy(
                            pageCTAListUiState = statePageCTAListUiState
                        )
                    }
                    // After a successful login the whole click runs again, so the toggle is
                    // recomputed from the restored state.
                    executeActionWhichRequiredLoginUseCase.likeDislikeAction(isProgram = true) { isConnected ->
                        if (isConnected) {
                            onDislikeButtonClick()
                        }
                    }
                }
            }
        }
    }

    /**
     * Mirrors onDislikeButtonClick with like and dislike swapped. isLiked comes from the pre-click
     * snapshot and is false when there is none. Example: liked=false, disliked=true becomes
     * liked=true, disliked=false before the request.
     */
    fun onLikeButtonClick() {
        viewModelScope.launch(defaultDispatcher) {
            val statePageCTAListUiState = mutableUiState.value.pageCTAListUiState
            mutableUiState.update {
                it.copy(
                    pageCTAListUiState = it.pageCTAListUiState?.copy(
                        isLiked = statePageCTAListUiState != null && !statePageCTAListUiState.isLiked,
                        isDisLiked = false
                    )
                )
            }
            when (
                getProgramPageCtaListUseCase
                    .onLiked(
                        state = statePageCTAListUiState,
                        contentId = programRoute.id,
                        markerPiano = lastResponse?.markerPiano,
                        programPath = programRoute.path
                    )
            ) {
                LikeDisLikeState.LikeDisLikeError -> {
                    refresh()
                }
                is LikeDisLikeState.LikeDisLikeSuccess -> {
                    // don't delete this case. Put nothing for it
                }

                is LikeDisLikeState.LikeDisLikeNeedConnection -> {
                    mutableUiState.update {
                        it.copy(
                            pageCTAListUiState = statePageCTAListUiState
                        )
                    }
                    // After a successful login the whole click runs again, so the toggle is
                    // recomputed from the restored state.
                    executeActionWhichRequiredLoginUseCase.likeDislikeAction(isProgram = true) { isConnected ->
                        if (isConnected) {
                            onLikeButtonClick()
                        }
                    }
                }
                is LikeDisLikeState.NewLikeDisLikeSuccess -> {
                    // don't delete this case. Put nothing for it
                }
            }
        }
    }

    fun onRemoveFromMyListButtonClick() {
        toggleBookmark(false)
    }

    /**
     * Read from the unfiltered response sections. It returns null before the first success and can
     * include PLAYLIST_TO_DISCOVER playlists that the carousels hide.
     */
    override suspend fun playlists(): List<Section.Playlist>? {
        return lastResponse?.items?.filterIsInstance<Section.Playlist>()
    }

    /**
     * Only an Error state is reset to Loading before fetching. A success page stays on screen
     * during the refetch until the new response replaces it.
     */
    override suspend fun refresh() {
        if (mutableUiState.value.tvUiState is TvUiState.Error) {
            mutableUiState.value = VideoPageUiState(tvUiState = TvUiState.Loading)
        }
        val response = observeProgramPageUseCase.fetchPage(programRoute.path)
        handleProgramResponse(response)
    }

    /**
     * Labels come from the categories set by the last success, split by item type. Entries without
     * a trackingLabel are skipped, and both lists are empty if no success has happened yet. screen
     * is replaced before super.trackScreen is called.
     */
    override fun trackScreen(template: TemplatePage?) {
        viewModelScope.launch(defaultDispatcher) {
            val mainCategories = categories.filter { it.type == ItemType.CATEGORY }
            categoryLabels = mainCategories.mapNotNull { it.trackingLabel }

            val subcategories = categories.filter { it.type == ItemType.SUBCATEGORY }
            val subcategoryLabels = subcategories.mapNotNull { it.trackingLabel }

            screen = Screen.Program(
                title = programRoute.label,
                categories = categoryLabels,
                subCategories = subcategoryLabels,
                url = null
            )
            super.trackScreen(template)
        }
    }

    /**
     * Does nothing until a success provides a Piano marker. The marker is cached, then sent along
     * with deeplink data built from the route's deeplinkUrl.
     */
    override suspend fun trackTemplatePagePiano() {
        lastResponse?.markerPiano?.let { pianoMarker ->
            markerCacheRepository.markerPiano = pianoMarker
            trackTemplatePagePiano(
                WithMarker.Default(
                    pianoMarker.withAdditionalProperties(
                        newProperties = buildDeeplinkData(
                            programRoute.deeplinkUrl,
                            pianoMarker
                        )
                    )
                )
            )
        }
    }
}
