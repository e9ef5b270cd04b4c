/*
 * Drives the lives hub screen on top of PlaylistsViewModel. It maps playlist sections into
 * carousel items and builds a header whose title comes from the current page label and whose
 * background follows the focused item. It also keeps the content fresh with a delayed refresh
 * loop. The header is held in a private MutableStateFlow and exposed through stateIn; when
 * collection starts, a job combines the label and background flows and writes into it. Each
 * refresh() cancels the pending timer, reloads through the parent, then schedules the next timer
 * from the first playlist's items.
 */
package fr.telrobex.androidtv.live.presentation

import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.viewModelScope
import fr.telrobex.androidtv.R
import fr.telrobex.androidtv.common.core.Click
import fr.telrobex.androidtv.common.core.Screen
import fr.telrobex.androidtv.common.core.TrackingRepository
import fr.telrobex.androidtv.common.domain.models.TvDomainModel
import fr.telrobex.androidtv.common.presentation.PlayListEvent
import fr.telrobex.androidtv.common.presentation.PlaylistsViewModel
import fr.telrobex.androidtv.common.presentation.base.TvUiState
import fr.telrobex.androidtv.live.domain.GetRefreshDelayLivesDelayUseCase
import fr.telrobex.androidtv.live.domain.ObserveHubLivesPlaylistsUseCase
import fr.telrobex.androidtv.navigation.Navigator
import fr.telrobex.androidtv.navigation.NavigatorItemsWrapper
import fr.telrobex.common.domain.Section
import fr.telrobex.common.domain.repositories.LoginRepository
import fr.telrobex.common.extensions.distinctMapUntilChanged
import fr.telrobex.login.core.data.register.local.UserLocalRepository
import fr.telrobex.tracking.models.PianoContextValues
import fr.telrobex.tracking.models.WithoutMarker
import fr.telrobex.yatta.design.tv.helper.ResourcesProvider
import kotlinx.collections.immutable.ImmutableList
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@StabilityInferred(parameters = 0)
class HubLivesViewModel(
    userLocalRepository: UserLocalRepository,
    loginRepository: LoginRepository,
    trackingRepository: TrackingRepository,
    navigator: Navigator,
    resourcesProvider: ResourcesProvider,
    navigatorItemsWrapper: NavigatorItemsWrapper,
    observeHubLivesPlaylistsUseCase: ObserveHubLivesPlaylistsUseCase,
    getRefreshDelayLivesDelayUseCase: GetRefreshDelayLivesDelayUseCase,
    hubLivesHeaderBackgroundMapper: HubLivesHeaderBackgroundMapper,
    hubLivesCarouselMapper: HubLivesCarouselMapper,
) : PlaylistsViewModel(
    navigator,
    navigatorItemsWrapper,
    observeHubLivesPlaylistsUseCase,
    trackingRepository,
    userLocalRepository,
    loginRepository,
) {

    private val hubLivesPlaylistsUseCase = observeHubLivesPlaylistsUseCase
    private val refreshDelayUseCase = getRefreshDelayLivesDelayUseCase
    private val headerBackgroundMapper = hubLivesHeaderBackgroundMapper
    private val carouselMapper = hubLivesCarouselMapper
    override var screen: Screen = Screen.Lives
    override var click: Click = Click.Lives
    /**
     * Pending delayed refresh. It is reset to null when it fires or is cancelled, so a later
     * cancelRefreshJob call finds nothing to cancel.
     */
    private var refreshJob: Job? = null


    /**
     * Starts with the localized lives title until the combined label and background flow emits.
     */
    private val headerState = MutableStateFlow(
        HubLivesHeaderUiState(resourcesProvider.getString(R.string.lives_title))
    )
    private var headerJob: Job? = null

    /**
     * With WhileSubscribed(5000) the upstream stops five seconds after the last subscriber leaves.
     * onStart runs again on each restart, which is why observeHeaderState first cancels its
     * previous job.
     */
    val headerUiState: StateFlow<HubLivesHeaderUiState> = headerState
        .onStart { observeHeaderState() }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000L),
            initialValue = HubLivesHeaderUiState(
                resourcesProvider.getString(R.string.lives_title)
            )
        )

    private fun observeHeaderState() {
        // Without this cancel, a restart would leave two collectors writing to headerState at
        // once.
        headerJob?.cancel()
        headerJob = viewModelScope.launch(defaultDispatcher) {

            combine(
                observePageLabel(),
                observeFocusedBackground(),
                ::Pair
            )
                .distinctUntilChanged()
                .collect { (title, background) ->
                    headerState.update {
                        // A null page label keeps the current title, for example the initial lives
                        // title. The background is always replaced, and becomes null when nothing
                        // is focused.
                        it.copy(
                            title ?: it.title,
                            background
                        )
                    }
                }
        }
    }

    public override fun mapSuccessItems(
        items: List<Section>,
        handler: (PlayListEvent) -> Unit
    ): ImmutableList<TvUiState.Success.SuccessItem> {
        // Section-to-carousel conversion is fully delegated, including wiring each item to the
        // event handler.
        return carouselMapper.map(items, handler)
    }

    fun observeFocusedBackground(): Flow<String?> {
        // A null focus, or a focused entry with no item, gives a null background rather than
        // skipping the emission.
        return focusedItem
            .distinctMapUntilChanged { focusedItem ->
                focusedItem?.item?.let { headerBackgroundMapper(it) }
            }
            .flowOn(defaultDispatcher)
    }

    fun cancelRefreshJob() {
        refreshJob?.cancel()
        refreshJob = null
    }

    override fun onCleared() {
        cancelRefreshJob()
        super.onCleared()
    }

    // Schedules the next refresh after a delay computed from the first playlist's items.
    suspend fun scheduleRefresh() {
        // Reads the playlists state once. If it is not Success, or holds no Playlist section, the
        // function returns without scheduling, and the loop stays stopped until refresh() is
        // called again.
        val playListItems = observePlaylistsUseCase
            .state
            .firstOrNull()
            .let { state -> (state as? TvDomainModel.Success)?.items }
            ?.filterIsInstance<Section.Playlist>()
            ?.firstOrNull()
            ?.items ?: return

        refreshJob = viewModelScope.launch {
            // The wait length is computed by the use case from the first playlist's items.
            delay(refreshDelayUseCase(playListItems))
            // This is cleared before refresh() runs, because refresh() calls cancelRefreshJob. If
            // the field still pointed at this coroutine, that call would cancel the very job doing
            // the refresh.
            refreshJob = null
            refresh()
        }
    }

    fun observePageLabel(): Flow<String?> =
        hubLivesPlaylistsUseCase.page
            .distinctMapUntilChanged { it?.label }
            .flowOn(defaultDispatcher)

    override suspend fun refresh() {
        // A manual refresh replaces the pending timer instead of leaving it to fire a second
        // refresh later.
        cancelRefreshJob()
        super.refresh()
        scheduleRefresh()
    }

    override suspend fun trackTemplatePagePiano() {
        // Sends the page-view event with the marker built for the lives context.
        trackTemplatePagePiano(
            WithoutMarker.Default.buildMarker(
                PianoContextValues.NEW_LIVES
            )
        )
    }
}
