/*
 * Drives an event's programme guide screen: it loads the event's dates, picks one, loads that
 * day's video cards and exposes everything through one state flow. Collecting state starts the
 * work by sending the page view and calling refresh. Refresh and date clicks both load cards under
 * one mutex, so the videos list matches the cards that are shown. Item clicks look up that list by
 * card index, send tracking events and navigate, while onStart passes the route arguments to the
 * top bar.
 */
package fr.telrobex.yatta.presentation.view.fragment.eventepg

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute
import fr.telrobex.common.extensions.filterNotNullValues
import fr.telrobex.common.provider.DispatcherProvider
import fr.telrobex.common.provider.TimeProvider
import fr.telrobex.tracking.models.AdditionalPropertiesKeys
import fr.telrobex.tracking.models.Click
import fr.telrobex.tracking.models.EventWithMarkerAndProperties
import fr.telrobex.tracking.models.PianoContextValues
import fr.telrobex.tracking.models.PianoEventKeys
import fr.telrobex.tracking.models.WithoutMarker
import fr.telrobex.yatta.data.analytics.trackers.PianoUtils
import fr.telrobex.yatta.design.mobile.newdesign.components.datepicker.DateUiModel
import fr.telrobex.yatta.domain.analytics.TrackingEvent
import fr.telrobex.yatta.domain.analytics.interactor.SendEventUseCase
import fr.telrobex.yatta.domain.content.Video
import fr.telrobex.yatta.domain.eventepg.EventEpgDatesUseCase
import fr.telrobex.yatta.domain.eventepg.GetEpgVideoItemsUseCase
import fr.telrobex.yatta.navigation.AppNavigationScreen
import fr.telrobex.yatta.navigation.NavigatorTypeSafe
import fr.telrobex.yatta.presentation.newui.TopBarProvider
import fr.telrobex.yatta.presentation.presenter.channel.EpgCardUiModel
import fr.telrobex.yatta.presentation.presenter.channel.EpgTabType
import fr.telrobex.yatta.presentation.presenter.epg.EpgMapper
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class EventEpgViewModel(
    savedStateHandle: SavedStateHandle,
    private val sendEventUseCase: SendEventUseCase,
    private val datesUseCase: EventEpgDatesUseCase,
    private val mapper: EpgMapper,
    private val getEpgVideoItems: GetEpgVideoItemsUseCase,
    private val navigator: NavigatorTypeSafe,
    private val topBarProvider: TopBarProvider,
    private val timeProvider: TimeProvider,
    dispatcherProvider: DispatcherProvider,
) : ViewModel() {
    private val defaultDispatcher: CoroutineDispatcher = dispatcherProvider.default

    /**
     * Decoded from the navigation route kept in the saved state; eventPath chooses what to load
     * and eventName labels tracking and navigation.
     */
    val arguments: AppNavigationScreen.EventEpgScreen = savedStateHandle.toRoute()

    private val mutableState: MutableStateFlow<State> = MutableStateFlow(State.Loading)
    /**
     * onStart runs whenever collection begins with no active subscriber, so once the 5 second
     * WhileSubscribed window lapses, a new collector reloads and tracks the page again;
     * state.value stays Loading until something collects.
     */
    val state: StateFlow<State> = mutableState
        .onStart {
            trackPage()
            refresh()
        }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), State.Loading)

    /**
     * Domain videos behind the shown cards, in the same order, so a card index is also an index
     * here; written on the default dispatcher and read on clicks.
     */
    @Volatile
    private var videos: List<Video> = emptyList()

    /**
     * Holds a card load together with its state write, so videos and the published epgCardUiItems
     * come from the same load.
     */
    private val loadMutex = Mutex()

    private suspend fun loadEpgCards(timestamp: Long): ImmutableList<EpgCardUiModel> {
        // Videos the mapper cannot convert are dropped before UI mapping, so this list and the
        // returned cards have the same length.
        videos = getEpgVideoItems(
            arguments.eventPath,
            timestamp,
            EpgTabType.EVENT
        ).mapNotNull { mapper.mapToVideo(it) }
        return videos
            .map { mapper.mapToUi(it) }
            .toImmutableList()
    }

    fun refresh(): Job = viewModelScope.launch(defaultDispatcher) {
        mutableState.update { State.Loading }
        datesUseCase.getEventEpgDates(arguments.eventPath)
            .onSuccess { dates ->
                val dateUiModels = dates
                    .mapIndexed { index, timestamp -> mapper.mapToUi(timestamp, index) }
                // The state is set, not updated, so a concurrent change (a refresh's Loading) does
                // not run this block again and load the cards twice.
                loadMutex.withLock {
                mutableState.value = run {
                    val day = timeProvider.getBeginningOfToday()
                    // Select the first date from today onwards, or the first date if none.
                    val selectedDateIndex = dateUiModels.indexOfFirst { day <= it.timestamp }
                        .coerceAtLeast(0)
                    // Example: with dates yesterday and tomorrow, index 1 is chosen; if every date
                    // is past, -1 is coerced to 0; with no dates, getOrNull(0) is null and the
                    // card list is empty.
                    State.Success(
                        selectedDateIndex = selectedDateIndex,
                        dates = dateUiModels.toImmutableList(),
                        epgCardUiItems = dateUiModels.getOrNull(selectedDateIndex)
                            ?.let { loadEpgCards(it.timestamp) }
                            ?: emptyList<EpgCardUiModel>().toImmutableList()
                    )
                }
                }
            }
            .onFailure {
                // Reached when the dates call returns a failure; Error stays until the next
                // refresh.
                mutableState.update { State.Error }
            }
    }

    fun onClickDateAt(index: Int) {
        // Ignored unless the collected state is Success and the index names an existing date.
        val currentState = state.value as? State.Success ?: return
        val timestamp = currentState.dates.getOrNull(index)?.timestamp ?: return
        viewModelScope.launch(defaultDispatcher) {
            // The new state is built from the snapshot taken at click time, so any change made in
            // between is replaced.
            loadMutex.withLock {
                mutableState.value = run {
                    currentState.copy(
                        selectedDateIndex = index,
                        epgCardUiItems = loadEpgCards(timestamp)
                    )
                }
            }
            // Sent only after the new cards are published, with the Piano event first and then the
            // app event, both carrying the clicked date position.
            sendEventUseCase.sendPianoEvent(
                Click.EpgCalendar(
                    click = PianoUtils.getEventCalendar(index),
                    highlight = arguments.eventName
                )
            )
            sendEventUseCase.execute(
                TrackingEvent.Click.CalendarInEventPage(
                    position = index,
                    label = arguments.eventName
                )
            )
        }
    }

    fun onItemClicked(index: Int) {
        // The index is a position in the shown card list, which lines up with videos; an index
        // past the end does nothing.
        val video = videos.getOrNull(index) ?: return
        val successState = state.value as? State.Success ?: return
        val slider = TrackingEvent.Slider(
            contentClicked = video,
            contentClickedPosition = index,
            screen = TrackingEvent.Screen.EventEpgPage(arguments.eventName),
            name = arguments.eventName,
            datePosition = successState.selectedDateIndex,
        )
        val clickEvent = EventWithMarkerAndProperties.Default(
            event = PianoEventKeys.CLICK.value,
            pianoFrontAdditionalProperties = mapOf(
                AdditionalPropertiesKeys.ZONE.value to AdditionalPropertiesKeys.EPG.value,
                AdditionalPropertiesKeys.CLICK.value to AdditionalPropertiesKeys.THUMBNAIL.value
            ),
            markerPiano = video.markerPiano
        )
        // Tracking runs in a coroutine while navigation below happens at once, without waiting for
        // the events.
        viewModelScope.launch {
            sendEventUseCase.execute(slider)
            sendEventUseCase.sendPianoEvent(clickEvent)
        }
        navigator.navigateToContent(video, arguments.eventName)
    }

    fun onStart() {
        topBarProvider.onNewScreen(arguments)
    }

    /**
     * Loading is the initial and in-progress value, Error follows a failed dates call, and Success
     * holds the dates, the chosen position and that date's cards.
     */
    sealed class State {
        data object Loading : State()
        data object Error : State()
        data class Success(
            val dates: ImmutableList<DateUiModel>,
            val selectedDateIndex: Int,
            val epgCardUiItems: ImmutableList<EpgCardUiModel>,
        ) : State()
    }

    private fun trackPage() {
        viewModelScope.launch(defaultDispatcher) {
            // filterNotNullValues drops the highlight entry if its value is null, leaving the page
            // event without additional properties.
            val properties = mapOf(AdditionalPropertiesKeys.HIGHLIGHT.value to arguments.eventName)
            sendEventUseCase.sendPianoTemplatePage(
                WithoutMarker.WithAdditionalProperties(
                    pianoFrontPageContextualProperties = PianoContextValues.EVENT_SCHEDULE.pageProperties,
                    frontAdditionalProperties = properties.filterNotNullValues()
                )
            )
            sendEventUseCase.execute(TrackingEvent.Screen.EventEpgPage(arguments.eventName))
        }
    }
}
