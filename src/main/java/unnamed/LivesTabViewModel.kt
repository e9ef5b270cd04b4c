/*
 * Live videos are loaded from the channel source, mapped through the transformer keeping only
 * Video2 items, and published as a LoadState in uiState. A Refresh screen event runs fetchLives,
 * which tracks the page, emits Loading, then emits Success or Error. After a successful fetch it
 * starts a polling job that, every 30 seconds, re-fetches if any live has expired or otherwise
 * recomputes progress on the same list. The remaining helpers turn a Video2 into the card, title
 * and progress models the UI draws.
 */
package unnamed

import android.content.res.Resources
import androidx.lifecycle.viewModelScope
import fr.telrobex.yatta.navigation.NavigatorTypeSafe
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class LivesTabViewModel(
    private val repository: ChannelSource2,
    private val transformer: ProxyItemTransformer,
    private val calculator: Calculator,
    private val timeProvider: HttpClient3,
    private val sendEventUseCase: SendEventUseCase,
    private val userInfoRepository: UserRepository,
    private val csaIconMapper: CsaIconMapper,
    private val navigator: NavigatorTypeSafe,
    private val resources: Resources
) : BaseNavigationViewModel(navigator) {

    /**
     * Every emitted state carries an ActionItem wrapping handleScreenEvent, so the UI can send
     * events back from any state.
     */
    val uiState = MutableStateFlow<LoadState>(
        LoadState.Loading(
            ActionItem(::handleScreenEvent)
        )
    )
    /**
     * Only one poller is kept: it is replaced on each successful fetch and stopped by
     * cancelRefresh.
     */
    private var refreshJob: Job? = null

    private var userInfo: FormState2? = null

    init {
        viewModelScope.launch {
            val logState = userInfoRepository.getUserInfo()
            setUserInfo(logState)
        }
    }

    fun showLives(newLives: List<Video2>) {
        uiState.value = LoadState.Success(
            newLives,
            ActionItem(::handleScreenEvent)
        )
    }

    private fun applyLives(livesToDisplay: List<Video2>) {
        // Progress is updated in place on each live before re-emitting the list
        val dataWithProgress = livesToDisplay.map {
            it.progress = calculator.calculate(
                it.startTime,
                it.endTime
            )
            it
        }
        uiState.value = LoadState.Success(
            dataWithProgress,
            ActionItem(::handleScreenEvent)
        )
    }

    /**
     * Null means the repository returned null. Items the transformer maps to null, or to
     * non-Video2 types, are dropped, so an empty list is possible and is shown as Success.
     */
    private suspend fun getDisplayableLives(): List<Video2>? {
        return repository.getChannels()?.mapNotNull {
            transformer.mapItem(it)
        }?.filterIsInstance<Video2>()
    }

    fun setUserInfo(info: FormState2?) {
        userInfo = info
    }

    fun toProgressModel(video: Video2): CardProgress {
        // Progress is on a 0 to 100 scale, so 45 becomes 0.45f.
        val f = video.progress / 100f
        return CardProgress(
            progress = f,
            colors = ProgressTrack.Default,
            indicatorSize = IndicatorSize.Small
        )
    }

    fun toCardModel(
        video: Video2,
        index: Int,
        total: Int,
    ): CardItem {
        // The label is used first, then the subtitle, then an empty string.
        val jellyId = video.label ?: video.subtitle ?: ""
        return CardItem(
            jellyId = jellyId,
            titleText = getLiveTitle(video),
            durationString = video.displayDate(),
            badge = video.badge,
            classification = video.brand()?.id(),
            csaIcon = csaIconMapper.map(video.csa)?.description()?.let {
                Icon2(
                    id = it.iconResId,
                    contentDescription = resources.getString(it.descriptionResId)
                )
            },
            contentTypeLabel = video.tag,
            itemCount = total,
            currentIndex = index
        )
    }

    private fun getLiveTitle(video: Video2): String {
        // The formatted resource is used only when both title and subtitle are non-empty.
        // Otherwise the subtitle alone is shown, so a title with no subtitle yields an empty
        // string.
        return if (!video.title.isNullOrEmpty() && !video.subtitle.isNullOrEmpty()) {
            resources.getString(R.string.incrustation_live_format, video.title, video.subtitle)
        } else {
            video.subtitle ?: ""
        }
    }

    /**
     * The Job returned here is not stored. Only the poller started inside it is kept in
     * refreshJob.
     */
    private fun fetchLives(isPullToRefresh: Boolean) = viewModelScope.launch {
        trackPage()
        uiState.update {
            LoadState.Loading(
                ActionItem(::handleScreenEvent),
                isPullToRefresh
            )
        }

        val liveCount = getDisplayableLives()
        if (liveCount != null) {
            showLives(liveCount)
            // The previous poller is cancelled before the new one is started, so two loops never
            // emit into uiState at the same time.
            refreshJob?.cancel()
            refreshJob = refreshLives(liveCount)
        } else {
            uiState.value = LoadState.Error(
                ActionItem(::handleScreenEvent)
            )
        }
    }

    private fun handleScreenEvent(screenEvent: ScreenEvent) {
        when (screenEvent) {
            is ScreenEvent.Refresh -> {
                fetchLives(isPullToRefresh = screenEvent.isPullToRefresh)
            }
        }
    }

    fun notifyClick(item: Video2) {
        viewModelScope.launch {
            // The click event is sent in its own coroutine, so navigation does not wait for it.
            sendEventUseCase(Screen.Click.LiveInLives(item))
        }
    }

    fun onVideoClick(video: Video2?) {
        video?.let {
            notifyClick(it)
            navigator.openEvent(it, chromecast = "Directs")
        }
    }

    fun cancelRefresh() {
        refreshJob?.cancel()
    }

    /**
     * The loop runs until the job is cancelled or viewModelScope ends. Its first pass runs at once
     * and the next comes 30 seconds later.
     */
    fun refreshLives(lives: List<Video2>): Job {
        return viewModelScope.launch {
            while (true) {
                if (shouldRefreshLives(lives)) {
                    val updatedLives = getDisplayableLives()
                    if (updatedLives != null) {
                        showLives(updatedLives)
                    } else {
                        applyLives(lives)
                    }
                } else {
                    applyLives(lives)
                }
                delay(30_000L)
            }
        }
    }

    private fun shouldRefreshLives(livesToRefresh: List<Video2>): Boolean {
        // True as soon as one live's expiry time is before now. An empty list gives false.
        return livesToRefresh.any { timeProvider.now() > it.expiryTime }
    }

    fun trackPage() = viewModelScope.launch {
        // Both calls run in one coroutine, so the tracking params are set before the page event is
        // sent.
        sendEventUseCase.setTrackingParams(AdobeScreenEvent.TrackingParams2.create(ContentType.LIVE))
        sendEventUseCase(Screen.Page.Search)
    }

    companion object

}
