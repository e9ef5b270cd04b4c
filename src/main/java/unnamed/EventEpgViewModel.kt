/*
 * Drives a screen that lists an event's schedule by date. When the state is first collected, it
 * sends page tracking and calls refresh. Refresh loads the event's dates, picks a date and fetches
 * that date's cards into Success, or sets Error. A date click swaps in the cards for the chosen
 * date. An item click sends tracking and navigates, using the raw videos kept alongside the cards.
 * All UI state passes from the private mutable flow through stateIn, which keeps it shared while
 * subscribed and for five seconds after.
 */
package unnamed

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute
import fr.telrobex.tracking.models.TrackingEvent2
import fr.telrobex.yatta.navigation.AppNavigationScreen
import fr.telrobex.yatta.navigation.NavigatorTypeSafe
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class EventEpgViewModel(
    savedStateHandle: SavedStateHandle,
    private val sendEventUseCase: SendEventUseCase,
    private val datesUseCase: EventEpgDatesUseCase,
    private val mapper: EpgCardMapper,
    private val getEpgVideoItems: GetEpgVideoItemsUseCase,
    private val navigator: NavigatorTypeSafe,
    private val topBarProvider: TopBarViewModel,
    private val timeProvider: HttpClient3,
) : ViewModel() {

    /**
     * Route decoded from saved state; its eventPath and eventName feed every fetch and every
     * tracking call.
     */
    val screen = savedStateHandle.toRoute<AppNavigationScreen.EventEpgScreen>()

    /**
     * Videos behind the current cards, replaced on each fetch; onItemClicked indexes into it, so
     * it must keep the same order and length as epgCardUiItems.
     */
    private var epgItems: List<Video> = emptyList()

    private val mutableState = MutableStateFlow<UiState>(UiState.Loading)

    /**
     * onStart runs whenever upstream collection starts, so tracking and refresh run again if
     * subscribers return after more than 5000 ms away.
     */
    val state: StateFlow<UiState> = mutableState
        .onStart {
            trackPage()
            refresh()
        }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), UiState.Loading)

    private suspend fun fetchEpgItems(timestamp: Long): ImmutableList<EpgCardUiModel> {
        // Unconvertible videos are dropped before storing, so card index i and epgItems index i
        // refer to the same video.
        epgItems = getEpgVideoItems(screen.eventPath, timestamp, EpgItemType.EVENT)
            .mapNotNull(mapper::toVideo)
        return epgItems.map(mapper::toEpgCardUiModel).toImmutableList()
    }

    private fun trackPage() {
        viewModelScope.launch {
            val dataLayer = mapOf<String, Any>(
                TrackingKey.HIGHLIGHT.value to screen.eventName,
            )
            val context = FrontPageContext.WithAdditionalContext(
                pageType = PageType.EVENT_SCHEDULE.value,
                data = dataLayer.toProperties(),
            )
            sendEventUseCase.sendTemplatePage(context)
            sendEventUseCase.execute(
                Screen.Page.EventEpgPage(
                    eventName = screen.eventName,
                )
            )
        }
    }

    /**
     * A non-Success state or an out-of-range index makes the click do nothing.
     */
    fun onClickDateAt(index: Int) {
        val currentState = state.value as? UiState.Success ?: return
        val dateUiModel = currentState.dates.getOrNull(index) ?: return

        viewModelScope.launch {
            // The state is set, not updated, so a change during the fetch does not run it again.
            mutableState.value = run {
                currentState.copy(
                    selectedDateIndex = index,
                    epgCardUiItems = fetchEpgItems(dateUiModel.timestamp),
                )
            }

            // The day label is derived from the tapped index, not from the date's timestamp.
            val trackingEvent = TrackingEvent2.EpgCalendar(
                day = ContentFieldMapper.dayLabel(index),
                highlight = screen.eventName,
            )
            sendEventUseCase.sendEvent(trackingEvent)
            sendEventUseCase.execute(Screen.UiEvent.CalendarInEvent(index, screen.eventName))
        }
    }

    fun onItemClicked(index: Int) {
        // Looks up the raw video in epgItems rather than the displayed card, since navigation and
        // analytics need the full item.
        val item = epgItems.getOrNull(index) ?: return
        val successState = state.value as? UiState.Success ?: return

        val event = Screen.Slider(
            item,
            index,
            Screen.Page.EventEpgPage(screen.eventName),
            screen.eventName,
            successState.selectedDateIndex,
        )
        val trackingEvent = TrackingEvent.DefaultEvent(
            event = EventType.CLICK.value,
            properties = mapOf(
                TrackingKey.ZONE.value to TrackingKey.EPG.value,
                TrackingKey.CLICK.value to TrackingKey.THUMBNAIL.value,
            ),
            content = item.analyticsProperties,
        )
        viewModelScope.launch {
            sendEventUseCase.execute(event)
            sendEventUseCase.sendEvent(trackingEvent)
        }
        // Navigation happens at once and does not wait for the launched tracking calls.
        navigator.navigateToContent(item, screen.eventName)
    }

    fun onTopBarClicked() {
        topBarProvider.setScreen(screen)
    }

    /**
     * Returns the Job so a caller can wait for or cancel the reload; Loading is shown first and
     * then replaced.
     */
    fun refresh(): Job = viewModelScope.launch {
        mutableState.update { UiState.Loading }

        val result = datesUseCase.fetchEventEpgDates(screen.eventPath)
            .map { dates -> dates.mapIndexed { index, timestamp -> mapper.toDateUiModel(timestamp, index) } }

        // A failed result and a successful but empty list both end in Error.
        if (result.isFailure || result.getOrNull().isNullOrEmpty())
            mutableState.update { UiState.Error }
        else {
            val dates = result.getOrThrow()
            mutableState.value = run {
                val currentTime = timeProvider.currentTime()
                // First date not yet past, or the first date when all are past
                val selectedDateIndex = dates.indexOfFirst { date -> currentTime <= date.timestamp }.coerceAtLeast(0)
                UiState.Success(
                    dates = dates.toImmutableList(),
                    selectedDateIndex = selectedDateIndex,
                    epgCardUiItems = dates.getOrNull(selectedDateIndex)
                        ?.let { fetchEpgItems(it.timestamp) }
                        ?: emptyList<EpgCardUiModel>().toImmutableList(),
                )
            }
        }
    }

    /**
     * Only Success carries data; Loading and Error are singletons, so the UI compares them by
     * identity.
     */
    sealed class UiState {
        data class Success(
            val dates: ImmutableList<DateUiModel>,
            val selectedDateIndex: Int,
            val epgCardUiItems: ImmutableList<EpgCardUiModel>
        ) : UiState()

        data object Loading : UiState()

        data object Error : UiState()
    }
}
