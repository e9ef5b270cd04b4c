/*
 * Backs the lives tab: it fetches items from the live repository, keeps those that transform into
 * Video, and exposes Loading, Success or Error through displayState. Every state carries a refresh
 * action built from handleScreenEvent, so a Refresh event from the UI reruns loadLives. After a
 * successful loadLives, a polling coroutine held in refreshJob recomputes progress every 30
 * seconds and refetches while any live is past its end date, and onStop cancels it. mapVideo and
 * mapProgress turn a Video into card models, and clicks send a tracking event before navigating.
 */
package fr.telrobex.yatta.presentation.presenter.video

import android.content.res.Resources
import androidx.lifecycle.viewModelScope
import fr.telrobex.common.domain.repositories.LiveRepository
import fr.telrobex.common.provider.DispatcherProvider
import fr.telrobex.common.provider.TimeProvider
import fr.telrobex.tracking.models.PianoContextValues
import fr.telrobex.tracking.models.WithoutMarker
import fr.telrobex.yatta.R
import fr.telrobex.yatta.design.mobile.newdesign.components.card.CardContentProgress
import fr.telrobex.yatta.design.mobile.newdesign.components.model.CardUi
import fr.telrobex.yatta.design.mobile.newdesign.components.model.Icon
import fr.telrobex.yatta.design.mobile.newdesign.components.progressbar.ProgressBarSize
import fr.telrobex.yatta.design.mobile.newdesign.components.progressbar.ProgressBarType
import fr.telrobex.yatta.domain.analytics.TrackingEvent
import fr.telrobex.yatta.domain.analytics.interactor.SendEventUseCase
import fr.telrobex.yatta.domain.content.Video
import fr.telrobex.yatta.domain.mapper.CsaIconMapper
import fr.telrobex.yatta.domain.section.mapper.ProgressCalculator
import fr.telrobex.yatta.domain.section.mapper.ProxyItemTransformer
import fr.telrobex.yatta.domain.user.User
import fr.telrobex.yatta.domain.user.repository.UserInfoRepository
import fr.telrobex.yatta.navigation.NavigatorTypeSafe
import fr.telrobex.yatta.presentation.common.ScreenEvent
import fr.telrobex.yatta.presentation.presenter.common.BaseNavigatorViewModel
import fr.telrobex.yatta.presentation.utils.createRefreshAction
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class LivesTabViewModel(
    private val repository: LiveRepository,
    private val transformer: ProxyItemTransformer,
    private val calculator: ProgressCalculator,
    private val timeProvider: TimeProvider,
    private val sendEventUseCase: SendEventUseCase,
    private val userInfoRepository: UserInfoRepository,
    private val csaIconMapper: CsaIconMapper,
    private val navigator: NavigatorTypeSafe,
    private val resources: Resources,
    dispatcherProvider: DispatcherProvider,
) : BaseNavigatorViewModel(navigator) {
    private val ioDispatcher = dispatcherProvider.io
    /**
     * Stays null until the coroutine launched in init gets a result from getUserInfo.
     */
    var user: User? = null

    /**
     * Only loadLives cancels and replaces this handle, so only one loop it started runs at a time;
     * getLives never starts one.
     */
    private var refreshJob: Job? = null

    /**
     * Starts in Loading with a refresh action, so the screen already has a way to emit the first
     * Refresh event.
     */
    val displayState: MutableStateFlow<LivesDisplayState> =
        MutableStateFlow(
            LivesDisplayState.Loading(
                createRefreshAction(
                    ::handleScreenEvent,
                ),
            ),
        )

    init {
        viewModelScope.launch(ioDispatcher) {
            user = userInfoRepository.getUserInfo()
        }
    }

    private fun handleScreenEvent(screenEvent: ScreenEvent) {
        when (screenEvent) {
            is ScreenEvent.Refresh -> loadLives(screenEvent.isPullToRefresh)
        }
    }

    /**
     * isPullToRefresh goes into the Loading state so the UI can tell a pull gesture from a plain
     * reload. trackPage launches its own coroutine, so tracking does not hold up the fetch.
     */
    private fun loadLives(isPullToRefresh: Boolean = false) =
        viewModelScope.launch(ioDispatcher) {
            trackPage()
            displayState.update {
                LivesDisplayState.Loading(
                    createRefreshAction(::handleScreenEvent),
                    isPullToRefresh,
                )
            }

            val lives = fetchLives()
            if (lives != null) {
                displayLives(lives)
                // Cancelling first keeps a repeated refresh from leaving an older polling loop
                // running beside the new one.
                refreshJob?.cancel()
                refreshJob = refreshLives(lives)
            } else {
                displayState.value =
                    LivesDisplayState.Error(
                        createRefreshAction(
                            ::handleScreenEvent,
                        ),
                    )
            }
        }

    /**
     * Yields null only when the repository returns null. Items that transform to null or to a
     * non-Video type are dropped, so an empty list becomes an empty Success, not an Error.
     */
    private suspend fun fetchLives(): List<Video>? =
        repository
            .getLives()
            ?.mapNotNull { item -> transformer.transform(item) }
            ?.filterIsInstance<Video>()

    /**
     * Both seriesInfo and title must be non-empty to use the combined string resource. Otherwise
     * only the title is used, or an empty string when the title is null.
     */
    private fun formatTitle(video: Video): String =
        if (!video.seriesInfo.isNullOrEmpty() && !video.title.isNullOrEmpty()) {
            resources.getString(
                R.string.live_season_and_episode_and_title,
                video.seriesInfo,
                video.title,
            )
        } else {
            video.title ?: ""
        }

    /**
     * A single video whose endDate is earlier than the current time is enough to trigger a
     * refetch.
     */
    private fun hasEndedLive(lives: List<Video>): Boolean =
        lives.any { video ->
            timeProvider.get() > video.endDate
        }

    private fun updateProgress(lives: List<Video>) {
        // apply sets progress on each Video in place, so the caller's list and the emitted list
        // hold the same objects. Progress comes from startDate and duration through the
        // calculator.
        lives.map { video ->
            video.apply {
                progress = calculator.getProgress(startDate, duration)
            }
        }.also { newDisplayableLives ->
            displayState.value =
                LivesDisplayState.Success(
                    newDisplayableLives,
                    createRefreshAction(
                        ::handleScreenEvent,
                    ),
                )
        }
    }

    fun displayLives(newLives: List<Video>) {
        displayState.value =
            LivesDisplayState.Success(
                newLives,
                createRefreshAction(
                    ::handleScreenEvent,
                ),
            )
    }

    /**
     * Unlike loadLives, this path never starts the polling loop and always shows a Loading state
     * without the pull-to-refresh flag.
     */
    fun getLives(): Job =
        viewModelScope.launch(ioDispatcher) {
            trackPage()

            displayState.value =
                LivesDisplayState.Loading(
                    createRefreshAction(
                        ::handleScreenEvent,
                    ),
                )
            val fetchedState =
                fetchLives()?.let {
                    LivesDisplayState.Success(
                        it,
                        createRefreshAction(
                            ::handleScreenEvent,
                        ),
                    )
                } ?: run {
                    LivesDisplayState.Error(
                        createRefreshAction(
                            ::handleScreenEvent,
                        ),
                    )
                }
            displayState.value = fetchedState
        }

    fun mapProgress(video: Video): CardContentProgress {
        return CardContentProgress(
            progress = video.progress / 100f,
            type = ProgressBarType.Live,
            size = ProgressBarSize.Small,
        )
    }

    fun mapVideo(
        video: Video,
        index: Int,
        total: Int,
    ): CardUi {
        return CardUi(
            contentTitle = video.subTitle ?: video.title ?: "",
            contentSubTitle = formatTitle(video),
            contentDiffusion = video.broadcastHoursText,
            icon =
                csaIconMapper.map(video.csaCode)?.icon?.let { csaType ->
                    Icon(iconRes = csaType.drawableResId, contentDescription = resources.getString(csaType.descriptionResId))
                },
            imageUrl = video.imageLarge16x9,
            diffusionResId = video.logos?.short,
            channel = video.channel,
            index = index,
            total = total,
        )
    }

    fun notifyClick(item: Video) {
        // Runs on the default dispatcher of viewModelScope, not the io dispatcher.
        viewModelScope.launch {
            sendEventUseCase.execute(TrackingEvent.Click.LiveInLivesPage(item))
        }
    }

    fun onLiveClicked(item: Video?) {
        item?.let { video ->
            notifyClick(video)
            // Only non-null items are tracked and navigated to, with the DIRECTS constant passed
            // along.
            navigator.navigateToContent(video, DIRECTS)
        }
    }

    fun onStop() {
        refreshJob?.cancel()
    }

    fun refreshLives(lives: List<Video>) =
        viewModelScope.launch(ioDispatcher) {
            var currentLives = lives
            // The loop stops only through cancellation, from onStop, a newer loadLives or the end
            // of viewModelScope. delay and fetchLives are the suspension points where cancellation
            // takes effect.
            while (true) {
                if (hasEndedLive(currentLives)) {
                    // Once a live has ended, reload the whole list instead of only updating progress
                    val newLives = fetchLives()
                    if (newLives != null) {
                        displayLives(newLives)
                        currentLives = newLives
                    } else {
                        // If the refetch fails, the old list is kept with fresh progress. The
                        // ended live is still in it, so the next cycle tries the fetch again.
                        updateProgress(currentLives)
                    }
                } else {
                    updateProgress(currentLives)
                }
                delay(30_000L)
            }
        }

    fun trackPage() =
        viewModelScope.launch(ioDispatcher) {
            // The page marker is sent before the screen event, in sequence within one coroutine.
            sendEventUseCase.sendPianoTemplatePage(WithoutMarker.Default.buildMarker(PianoContextValues.LIVE))
            sendEventUseCase.execute(TrackingEvent.Screen.LivesTab)
        }

    companion object {
        private const val DIRECTS = "Directs"
    }
}
