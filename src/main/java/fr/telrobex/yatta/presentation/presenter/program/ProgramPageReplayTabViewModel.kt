/*
 * Loads a program's replay page, turns its items into displayable contents and publishes Loading,
 * then Success or Error, through a LiveData; it also sends a tracking event when a content is
 * clicked. fetchPage caches the raw items in savedSections so later calls skip the repository, but
 * clears that cache when no content can be displayed. Matching videos are forced to 100 percent
 * using finished-video ids, which are fetched only for a connected user who has a uid. Click
 * tracking reads the program and marker from ProgramCacheRepository and does nothing until a
 * program is cached there.
 */
package fr.telrobex.yatta.presentation.presenter.program

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import fr.telrobex.common.domain.Item
import fr.telrobex.common.domain.TrackingMarker
import fr.telrobex.common.domain.repositories.ProgramProgressRepository
import fr.telrobex.common.domain.repositories.ProgramReplayRepository
import fr.telrobex.yatta.domain.analytics.TrackingEvent
import fr.telrobex.yatta.domain.analytics.interactor.SendEventUseCase
import fr.telrobex.yatta.domain.content.Content
import fr.telrobex.yatta.domain.offline.repository.VideoOfflineRepository
import fr.telrobex.yatta.domain.section.mapper.ProxyItemTransformer
import fr.telrobex.yatta.domain.user.repository.UserInfoRepository
import fr.telrobex.yatta.domain.content.Video
import fr.telrobex.yatta.presentation.view.fragment.program.ProgramCacheRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class ProgramPageReplayTabViewModel(
    private val programCacheRepository: ProgramCacheRepository,
    private val programId: Int,
    private val programCode: String,
    private val deepLinkUrl: String?,
    private val replayRepository: ProgramReplayRepository,
    private val sendEventUseCase: SendEventUseCase,
    private val itemTransformer: ProxyItemTransformer,
    private val dispatcher: CoroutineDispatcher,
    private val programProgressRepository: ProgramProgressRepository,
    private val userInfoRepository: UserInfoRepository,
    private val videoOfflineRepository: VideoOfflineRepository,
) : ViewModel() {

    /**
     * Raw replay items kept between fetchPage calls; null means nothing has been fetched yet, or
     * the last result held no displayable content.
     */
    private var savedSections: List<Item>? = null

    val displayState by lazy { MutableLiveData<ProgramPageReplayDisplayState>() }

    fun fetchPage(): Job = viewModelScope.launch(dispatcher) {
        displayState.postValue(ProgramPageReplayDisplayState.Loading)

        // Only the first call, or one after an empty or missing result, queries the repository; a
        // null page leaves the cache null, so the Error branch below runs.
        if (savedSections == null) {
            val replayPage = replayRepository.getProgramContentReplayPage(programCode)
            savedSections = replayPage?.items
        }

        savedSections?.let { items ->
            val finishedVideosIds: List<Int> = getFinishedVideosIds()
            // Items the transformer maps to null are dropped, and the offline video list is read
            // again for every item.
            val contents: List<Content> = items.mapNotNull {
                itemTransformer.transform(it, offlineVideos = videoOfflineRepository.getAllVideoOffline())
                    .apply {
                        // Videos already watched to the end are shown as fully viewed
                        if (this is Video && finishedVideosIds.contains(id)) {
                            percentage = 100
                        }
                    }
            }

            if (contents.isEmpty()) {
                // Set savedSections to null if the replay page is empty to allow another call to fetch savedSections
                savedSections = null
                displayState.postValue(ProgramPageReplayDisplayState.Error)
            } else {
                displayState.postValue(ProgramPageReplayDisplayState.Success(contents))
            }
        } ?: run {
            displayState.postValue(ProgramPageReplayDisplayState.Error)
        }
    }

    fun notifyClick(content: Content, contentPosition: Int, sliderName: String?) {
        val program = programCacheRepository.program ?: return
        // A missing marker falls back to ABSENT so the event is still sent.
        val currentMarker = programCacheRepository.marker ?: TrackingMarker.ABSENT

        val screen = TrackingEvent.Screen.ProgramPage(
            deepLinkUrl,
            program,
            marker = currentMarker
        )

        val slider = TrackingEvent.Slider(content, contentPosition, screen, sliderName)

        // Sending runs on the scope's default dispatcher, not the injected one.
        viewModelScope.launch { sendEventUseCase.execute(slider) }
    }

    private suspend fun getFinishedVideosIds(): List<Int> {
        val userType = userInfoRepository.getUserInfo()
        return if (userType.isConnected) {
            // The uid must be present, but only programId is passed to the query; a connected user
            // with a null uid gets an empty list.
            userType.uid?.let {
                programProgressRepository.getFinishedVideoIds(programId = programId).orEmpty()
            } ?: listOf()
        } else {
            listOf()
        }
    }
}
