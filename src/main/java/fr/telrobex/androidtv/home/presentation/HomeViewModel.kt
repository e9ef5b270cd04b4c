/*
 * The view model turns home-page domain results into TV screen state plus a separate header state.
 * updateUiState maps each TvDomainModel to Loading, Empty, Error or Success, and keeps the last
 * success so playlists() can return its playlist sections. refresh fetches the home page, shows it
 * at once only if no content is displayed yet, then shows the version returned by loadLinks.
 * Collecting headerUiState starts a focus observer that copies the focused item into the success
 * state and derives the header background from MEA items.
 */
package fr.telrobex.androidtv.home.presentation

import androidx.lifecycle.viewModelScope
import fr.telrobex.androidtv.common.core.Click
import fr.telrobex.androidtv.common.core.Screen
import fr.telrobex.androidtv.common.core.TrackingRepository
import fr.telrobex.androidtv.common.domain.models.TvDomainModel
import fr.telrobex.androidtv.common.presentation.BaseViewModel
import fr.telrobex.androidtv.common.presentation.PlayListEvent
import fr.telrobex.androidtv.common.presentation.base.TvUiState
import fr.telrobex.androidtv.featureflip.Feature
import fr.telrobex.androidtv.home.domain.IsExitAppPopupEnabledUseCase
import fr.telrobex.androidtv.home.domain.ObserveHomePageUseCase
import fr.telrobex.androidtv.navigation.Navigator
import fr.telrobex.androidtv.navigation.NavigatorItemsWrapper
import fr.telrobex.androidtv.utils.createRetryFetchClickAction
import fr.telrobex.common.domain.PlaylistType
import fr.telrobex.common.domain.Section
import fr.telrobex.common.domain.repositories.LoginRepository
import fr.telrobex.common.extensions.distinctMapUntilChanged
import fr.telrobex.login.core.data.register.local.UserLocalRepository
import fr.telrobex.tracking.models.PianoContextValues
import fr.telrobex.tracking.models.TemplatePage
import fr.telrobex.tracking.models.WithoutMarker
import fr.telrobex.yatta.commonfeatures.featureflip.domain.IsFeatureEnabledUseCase
import kotlinx.collections.immutable.ImmutableList
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class HomeViewModel(
    userLocalRepository: UserLocalRepository,
    loginRepository: LoginRepository,
    trackingRepository: TrackingRepository,
    navigator: Navigator,
    navigatorItemsWrapper: NavigatorItemsWrapper,
    private val observeHomePageUseCase: ObserveHomePageUseCase,
    private val homeCarouselsMapper: HomeCarouselsMapper,
    private val isExitAppPopupEnabledUseCase: IsExitAppPopupEnabledUseCase,
    private val backgroundItemMapper: HomeBackgroundItemMapper,
    private val isFeatureEnabledUseCase: IsFeatureEnabledUseCase,
) : BaseViewModel(
        navigator,
        navigatorItemsWrapper,
        trackingRepository,
        userLocalRepository,
        loginRepository,
    ) {
    override var screen: Screen = Screen.Home
    override var click: Click = Click.Home
    /**
     * Built once from the home context values and reused on every call to trackTemplatePagePiano.
     */
    private val templatePage: TemplatePage =
        WithoutMarker.Default.buildMarker(PianoContextValues.Home)

    private val _headerState = MutableStateFlow<HomeHeaderUiState?>(null)
    /**
     * onStart runs observeFocusedItem on each new upstream start; with WhileSubscribed(5000) the
     * upstream stops five seconds after the last collector leaves and restarts on the next one.
     */
    val headerUiState =
        _headerState
            .onStart { observeFocusedItem() }
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)

    private val _uiState = MutableStateFlow<TvUiState>(TvUiState.Loading)
    val uiState = _uiState.asStateFlow()

    /**
     * The use case runs at most once, on the first isExitPopupEnabled call; NONE means no locking
     * around that first evaluation.
     */
    private val exitPopupEnabledLazy = lazy(LazyThreadSafetyMode.NONE) { evaluateExitPopupEnabled() }

    /**
     * Null until the first Success, so playlists() returns null before then; Empty or Error
     * results leave the previous value in place.
     */
    private var homePageSuccess: TvDomainModel.Success? = null

    private var focusJob: Job? = null

    fun evaluateExitPopupEnabled(): Boolean = isExitAppPopupEnabledUseCase()

    private fun observeFocusedItem() {
        // Cancelling the old job keeps a restarted collection from leaving two collectors writing
        // header state.
        focusJob?.cancel()
        focusJob = viewModelScope.launch(defaultDispatcher) {
            // For each distinct focused value, only a Success state gets the new focusedItem;
            // Loading, Empty and Error pass through unchanged.
            focusedItem.distinctMapUntilChanged { focused ->
                _uiState.update { state ->
                    (state as? TvUiState.Success)?.copy(focusedItem = focused) ?: state
                }

                // Only MEA items drive the header background
                val meaItem = focused?.takeIf { it.type == PlaylistType.MEA }
                // The flag is true only for an MEA item at verticalIndex 0: focus on an MEA item
                // in the first row gives true, the same type in the second row gives false, and a
                // non-MEA item gives a null background and false.
                HomeHeaderUiState(
                    meaItem?.item?.let { backgroundItemMapper.map(it) },
                    meaItem != null && meaItem.verticalIndex == 0,
                )
            }.collect { _headerState.value = it }
        }
    }

    private fun mapSuccessItems(
        items: List<Section>,
        handleEvents: (playListEvent: PlayListEvent) -> Unit,
    ): ImmutableList<TvUiState.Success.SuccessItem> =
        homeCarouselsMapper.map(
            items = items,
            handler = handleEvents,
        )

    suspend fun isInAppReviewEnabled(): Boolean = isFeatureEnabledUseCase.coIsEnabled(Feature.InAppReview)

    /**
     * Only Success pages go through loadLinks; any other result is ignored here.
     */
    suspend fun applyHomePageWithLinks(homePage: TvDomainModel) {
        if (homePage is TvDomainModel.Success) {
            updateUiState(observeHomePageUseCase.loadLinks(homePage))
        }
    }

    fun isExitPopupEnabled(): Boolean = exitPopupEnabledLazy.value

    fun updateUiState(homePage: TvDomainModel) {
        _uiState.value =
            when (homePage) {
                is TvDomainModel.Success -> {
                    // Tracking records from the previous page are dropped before the new carousels
                    // are built.
                    trackedCarousels.clear()
                    homePageSuccess = homePage
                    // The current focusedItem value is carried over so a rebuilt page keeps its
                    // focus.
                    TvUiState.Success(
                        items =
                            mapSuccessItems(
                                items = homePage.items,
                                handleEvents = ::handleEvents,
                            ),
                        focusedItem.value,
                    )
                }

                TvDomainModel.Empty -> TvUiState.Empty
                // The retry action is routed back through handleEvents.
                TvDomainModel.Error -> TvUiState.Error(createRetryFetchClickAction(::handleEvents))
                TvDomainModel.Loading -> TvUiState.Loading
            }
    }

    override suspend fun playlists(): List<Section.Playlist>? {
        val success = homePageSuccess ?: return null
        return success.items.filterIsInstance<Section.Playlist>()
    }

    /**
     * Tracking starts only after refresh has finished, since both run in sequence in one
     * coroutine.
     */
    fun refreshAndTrack() {
        viewModelScope.launch {
            refresh()
            trackTemplatePagePiano()
        }
    }

    override suspend fun trackTemplatePagePiano() {
        trackTemplatePagePiano(templatePage)
    }

    override suspend fun refresh() {
        // An Error screen switches to Loading during the fetch; a Success screen stays visible.
        if (_uiState.value is TvUiState.Error) {
            _uiState.value = TvUiState.Loading
        }
        val homePage = observeHomePageUseCase.refreshHome()
        // On a first load from Loading, the fetched page is shown, then replaced by its linked
        // version; when content is already shown, only the linked version is applied.
        if (_uiState.value !is TvUiState.Success) {
            updateUiState(homePage)
        }
        applyHomePageWithLinks(homePage)
    }
}
