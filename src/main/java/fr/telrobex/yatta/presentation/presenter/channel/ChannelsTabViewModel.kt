/*
 * Presents the channels tab. It loads channels and events from the repository, turns them into
 * tabs, then loads EPG videos for the selected tab and date. Everything the screen shows comes
 * from one private state flow: refresh and the click handlers write to it, and uiState maps it to
 * UI models. Refresh resets the selection to today and the first tab, reloads videos, tracks the
 * page and handles the stored deeplink once.
 */
package fr.telrobex.yatta.presentation.presenter.channel

import android.net.Uri
import androidx.lifecycle.viewModelScope
import fr.telrobex.common.domain.DiffusionType
import fr.telrobex.common.domain.VideoItem
import fr.telrobex.common.domain.repositories.ChannelRepository
import fr.telrobex.common.provider.TimeProvider
import fr.telrobex.yatta.design.mobile.newdesign.components.datepicker.DateUiModel
import fr.telrobex.yatta.domain.analytics.TrackingEvent
import fr.telrobex.yatta.domain.content.Video
import fr.telrobex.yatta.domain.event.DisplayableEvent
import fr.telrobex.yatta.domain.eventepg.GetEpgVideoItemsUseCase
import fr.telrobex.yatta.navigation.NavigatorTypeSafe
import fr.telrobex.yatta.presentation.common.ScreenEvent
import fr.telrobex.yatta.presentation.internal.Deeplinks
import fr.telrobex.yatta.presentation.newui.DeeplinkStore
import fr.telrobex.yatta.presentation.presenter.common.BaseNavigatorViewModel
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

class ChannelsTabViewModel(
    private val repository: ChannelRepository,
    private val getEpgVideoItems: GetEpgVideoItemsUseCase,
    private val mapper: ChannelsTabMapper,
    private val tracker: ChannelsTabTracker,
    private val navigator: NavigatorTypeSafe,
    private val timeProvider: TimeProvider,
    deeplinkStore: DeeplinkStore
) : BaseNavigatorViewModel(navigator) {

    companion object {
        /**
         * Position passed to the navigator's scrollToPosition when the deeplink host matches the
         * channel EPG path.
         */
        private const val CHANNEL_EPG_POSITION = 4
        private const val MAX_ITEMS = 15
        /**
         * Number of days on each side of today in the date picker, which gives 15 dates with today
         * at index 7.
         */
        private const val DAYS_RANGE = 7
        const val PIANO_PARTNER_FEATURE = "nos_chaines_partenaire"
        private const val CHANNELS_LABEL = "chaînes"
    }

    /**
     * Video items last loaded for the selected tab and date, passed to the tracker on EPG item clicks.
     */
    private var videoItems: List<VideoItem> = emptyList()

    /**
     * Built once on first use, without locking, so the dates stay fixed for the ViewModel's
     * lifetime even if the day changes.
     */
    private val dateItems by lazy(LazyThreadSafetyMode.NONE) { buildDateItems() }

    private val state = MutableStateFlow(ChannelsTabData.LOADING)

    private val deeplinkPath by lazy { deeplinkStore.getString() }
    /**
     * Set on the first deeplink check so later refreshes never scroll again.
     */
    private val deeplinkHandled = AtomicBoolean(false)

    /**
     * onStart runs refresh each time the upstream is collected again, which happens when a
     * subscriber returns more than 5 seconds after the last one left. The mapper gets
     * handleScreenEvent so the UI can trigger pull-to-refresh.
     */
    private val uiState = state
        .onStart { refresh() }
        .map { mapper.mapToUi(it, dateItems, ::handleScreenEvent) }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5_000),
            initialValue = ChannelsTabUiModel.Loading()
        )

    fun getDisplayState(): StateFlow<ChannelsTabUiModel> = uiState

    /**
     * The past days are reversed so the list runs oldest first. With DAYS_RANGE 7 the list is
     * today-7d … today-1d, then today, then today+1d … today+7d, so index 7 is today.
     */
    private fun buildDateItems(): ImmutableList<DateUiModel> {
        val today = timeProvider.get()
        val dayMs = TimeUnit.DAYS.toMillis(1)

        return (
            (1..DAYS_RANGE).map {
                today - (it * dayMs)
            }.reversed() + today + (1..DAYS_RANGE).map {
                today + (it * dayMs)
            }
        ).mapIndexed { index, timestamp ->
            mapper.mapToUi(
                date = timestamp,
                index = index,
                todayIndex = DAYS_RANGE
            )
        }.toImmutableList()
    }

    /**
     * Reads the selection from the current state, so callers must update the selection first. It
     * returns an empty list when no tab exists at the selected index, and it sends timestamp 0
     * when the date index is out of range. The raw items are kept for tracking, and the mapper
     * drops any items it cannot turn into a Video.
     */
    private suspend fun loadVideos(): List<Video> {
        val data = state.value
        val epgTab = data.epgTabs.getOrNull(data.selectedTabIndex) ?: return emptyList()
        val date = dateItems.getOrNull(data.selectedDateIndex)
        videoItems = getEpgVideoItems(epgTab.id, date?.timestamp ?: 0L, epgTab.epgType)
        return videoItems.mapNotNull { mapper.mapToVideo(it) }
    }

    private fun handleScreenEvent(event: ScreenEvent) {
        when (event) {
            is ScreenEvent.Refresh -> refresh(event.isPullToRefresh)
        }
    }

    /**
     * A type that matches none of these cases, including the empty string used for a null type,
     * does nothing.
     */
    private fun playDiffusion(path: String, type: String) {
        when (type) {
            DiffusionType.LIVE.type -> {
                navigator.openLivePlayer(path)
            }

            DiffusionType.PARTNER.type -> {
                navigator.openPartner(path)
            }

            DiffusionType.CHANNEL.type -> {
                navigator.openChannel(path)
            }
        }
    }

    /**
     * getAndSet marks the deeplink handled before it is checked, so even a failed match is never
     * retried. Only the URI host is compared.
     */
    private suspend fun handleDeeplink() {
        if (deeplinkHandled.getAndSet(true)) return

        when (deeplinkPath?.let { Uri.parse(it) }?.host) {
            Deeplinks.CHANNEL_EPG.path -> navigator.scrollToPosition(CHANNEL_EPG_POSITION)
        }
    }

    /**
     * A null response leaves the tabs empty. The tab list puts event filters before channel
     * filters. The selection resets to today and the first tab, and the old items are cleared
     * before the videos reload.
     */
    private fun refresh(pullToRefresh: Boolean = false) = viewModelScope.launch {
        state.update { it.copy(isLoading = true, isPullToRefresh = pullToRefresh) }

        val epg = repository.getChannelsAndEvents()

        val tabs = epg?.let {
            mapper.mapToData(it.eventsFilter + it.channelsFilter)
        } ?: emptyList()

        state.update {
            it.copy(
                epg = epg,
                epgTabs = tabs,
                epgItems = emptyList(),
                selectedDateIndex = DAYS_RANGE,
                selectedTabIndex = 0,
                isLoading = false
            )
        }

        reloadState()
        tracker.trackPage()
        handleDeeplink()
    }

    private suspend fun reloadState() {
        // Two separate updates let the UI show the EPG loading flag while loadVideos suspends.
        state.update { it.copy(isEpgLoading = true) }
        state.update { it.copy(epgItems = loadVideos(), isEpgLoading = false) }
    }

    fun onClickDateAt(index: Int) {
        viewModelScope.launch {
            // The selection is written before reloadState because loadVideos reads it from the
            // state.
            state.update { it.copy(selectedDateIndex = index) }
            reloadState()
            tracker.trackClickDate(index)
        }
    }

    fun onClickDiffusion(diffusion: DisplayableDiffusion) {
        viewModelScope.launch {
            when (diffusion) {
                is DisplayableDiffusion.Channel -> {
                    tracker.trackClickChannel(diffusion)
                    playDiffusion(diffusion.path, diffusion.type ?: "")
                }

                is DisplayableDiffusion.Category -> {
                    tracker.trackClickChannel(diffusion)
                    navigator.openCategory(diffusion.path)
                }

                is DisplayableDiffusion.Partner -> {
                    // Partner tracking runs in its own coroutine, so playback starts without
                    // waiting for it.
                    viewModelScope.launch {
                        tracker.trackClickPartner(diffusion.label)
                    }
                    playDiffusion(diffusion.path, diffusion.type ?: "")
                }
            }
        }
    }

    fun onClickEpgItemAt(index: Int) {
        // An out-of-range item or tab index returns before any tracking or navigation.
        val video = state.value.epgItems.getOrNull(index) ?: return
        val tab = state.value.epgTabs.getOrNull(state.value.selectedTabIndex) ?: return

        viewModelScope.launch {
            tracker.trackClickEpgItem(
                content = video,
                contentPosition = index,
                playlistName = tab.label,
                datePosition = state.value.selectedDateIndex,
                screen = TrackingEvent.Screen.ChannelsTab,
                itemsCache = videoItems
            )
        }

        // An unavailable video is still tracked but never opened.
        if (video.isAvailable) {
            navigator.openVideo(video)
        }
    }

    fun onClickEpgTabAt(index: Int) {
        viewModelScope.launch {
            state.update { it.copy(selectedTabIndex = index) }
            reloadState()
            // An invalid tab index still reloads, which yields an empty list, but skips tracking.
            val tab = state.value.epgTabs.getOrNull(index) ?: return@launch
            tracker.trackClickEpgTab(tab.label)
        }
    }

    fun onClickEvent(event: DisplayableEvent) {
        viewModelScope.launch {
            tracker.trackClickEvent(event.label)
            // The event id is passed as a string together with the fixed channels label.
            navigator.openEvent(event.id.toString(), CHANNELS_LABEL)
        }
    }

    fun onScrollEpg() {
        viewModelScope.launch {
            val data = state.value
            // Scrolls are tracked only while a tab exists at the selected index.
            val tab = data.epgTabs.getOrNull(data.selectedTabIndex) ?: return@launch
            tracker.trackScrollEpg(tab.label)
        }
    }
}
