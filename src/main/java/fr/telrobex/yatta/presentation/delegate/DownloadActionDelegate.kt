/*
 * Runs the download action for a video on a background scope. downloadVideo, depending on the
 * current state, opens a retry dialog, opens a delete-or-resume dialog, or marks the video as
 * queued and starts the download through DownloadVideoUseCase. observeDownloadState collects the
 * use case's progress stream, shows a success snackbar or a retry dialog when the state changes,
 * and republishes each progress on downloadStateFlow. Both paths write mutableDownloadStateFlow,
 * and currentVideo (set by downloadVideo) picks which video an error retry targets. Callers start
 * observation with observeDownloadState and stop it with onStop, and may call observeDownloadState
 * again after onStop.
 */
package fr.telrobex.yatta.presentation.delegate

import fr.telrobex.common.provider.DispatcherProvider
import fr.telrobex.yatta.R
import fr.telrobex.yatta.data.offline.VideoOfflineAndActualVideo
import fr.telrobex.yatta.design.mobile.newdesign.components.dialog.MessageState
import fr.telrobex.yatta.design.mobile.newdesign.components.dialog.snackbar.DialogAction
import fr.telrobex.yatta.design.mobile.newdesign.components.dialog.snackbar.SnackbarType
import fr.telrobex.yatta.design.molecule.displayable.DownloadState
import fr.telrobex.yatta.design.molecule.models.DownloadStateProgress
import fr.telrobex.yatta.domain.content.Video
import fr.telrobex.yatta.domain.video.interactor.DownloadVideoUseCase
import fr.telrobex.yatta.navigation.NavigatorTypeSafe
import fr.telrobex.yatta.presentation.utils.ResourcesProvider
import fr.telrobex.yatta.presentation.view.snackbar.UserMessageDelegate
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch

class DownloadActionDelegate(
    private val downloadVideoUseCase: DownloadVideoUseCase,
    private val resourcesProvider: ResourcesProvider,
    private val navigator: NavigatorTypeSafe,
    dispatcherProvider: DispatcherProvider,
) {
    /**
     * The video from the most recent downloadVideo call; it is null until that first call, and
     * error retries do nothing while it is null.
     */
    private var currentVideo: Video? = null
    private var observeJob: Job? = null
    /**
     * This value survives onStop, so a restarted collection still skips a progress that was
     * already handled before the stop.
     */
    private var lastHandledProgress = DownloadStateProgress()
    /**
     * SupervisorJob keeps one failing launch, such as a cancel or a download, from cancelling the
     * other jobs in this scope; onStop cancels only the observer job.
     */
    private val scope = CoroutineScope(SupervisorJob() + dispatcherProvider.default)
    private val mutableDownloadStateFlow: MutableStateFlow<DownloadStateProgress?> =
        MutableStateFlow(null)
    val downloadStateFlow: StateFlow<DownloadStateProgress?> = mutableDownloadStateFlow.asStateFlow()

    /**
     * Only the delete action runs code, cancelling this video's download; the resume action just
     * closes the dialog and leaves the download running.
     */
    private suspend fun showDeleteDialog(video: Video) {
        UserMessageDelegate.show(
            MessageState.DialogUiState(
                message = resourcesProvider.getString(R.string.dialog_download_delete_message),
                primaryAction = DialogAction(
                    label = resourcesProvider.getString(R.string.dialog_download_resume_button),
                ),
                secondaryAction = DialogAction(
                    label = resourcesProvider.getString(R.string.dialog_download_delete_button)
                ) {
                    scope.launch {
                        downloadVideoUseCase.cancelDownloadingVideo(video)
                    }
                },
            ),
        )
    }

    private suspend fun showRetryDialog(video: Video) {
        UserMessageDelegate.show(
            MessageState.DialogUiState(
                message = resourcesProvider.getString(R.string.dialog_download_retry_message),
                primaryAction = DialogAction(
                    label = resourcesProvider.getString(R.string.offline_video_snakbar_error_no_download_dispo_retry)
                ) {
                    scope.launch {
                        // Resetting to a default progress first keeps the error check in
                        // downloadVideo from matching again and reopening this dialog instead of
                        // restarting the download.
                        mutableDownloadStateFlow.value = DownloadStateProgress()
                        downloadVideo(video)
                    }
                },
                secondaryAction = DialogAction(
                    label = resourcesProvider.getString(R.string.dialog_download_cancel_button)
                ),
            ),
        )
    }

    private suspend fun showDownloadedSnackbar() {
        UserMessageDelegate.show(
            MessageState.SnackbarUiState(
                snackBarType = SnackbarType.Check,
                message = resourcesProvider.getString(R.string.offline_video_snakbar_succeed_title),
                action = DialogAction(
                    label = resourcesProvider.getString(R.string.offline_video_snackbar_downloads_button),
                    onClick = { navigator.openMySpace() },
                ),
            ),
        )
    }

    fun downloadVideo(video: Video) {
        scope.launch {
            currentVideo = video
            val mutableDownloadFlow = mutableDownloadStateFlow.value
            val expectedError = DownloadStateProgress(
                downloadState = DownloadState.ErrorState,
                videoId = video.idDiffusion ?: "",
            )
            // The retry dialog opens only when the published value equals an error progress for
            // this video's id, so an error recorded for another video does not match.
            if (mutableDownloadFlow == expectedError) {
                showRetryDialog(video)
                return@launch
            }
            val isDownloadInProgress = isDownloadingVideo(video)
            if (isDownloadInProgress) {
                showDeleteDialog(video)
                return@launch
            }
            mutableDownloadStateFlow.value = DownloadStateProgress(
                downloadState = DownloadState.QueuedState,
                videoId = video.idDiffusion ?: "",
            )
            // When the use case returns false, the user is sent to the My Space screen instead of
            // waiting here.
            val videoDownloaded = downloadVideoUseCase.downloadVideo(video)

            if (!videoDownloaded) {
                navigator.openMySpace()
            }
        }
    }

    suspend fun getDownloadedVideoList(): List<VideoOfflineAndActualVideo> {
        return downloadVideoUseCase.getDownloadedVideoList()
    }

    suspend fun isDownloadingVideo(video: Video): Boolean {
        return downloadVideoUseCase.isDownloadingVideo(video)
    }

    fun observeDownloadState() {
        // This guard prevents a second collector while one is active; after onStop clears the job,
        // a new call starts collecting again.
        if (observeJob?.isActive == true) return
        observeJob = scope.launch {
            downloadVideoUseCase.observerDownloadingState()
                .distinctUntilChanged()
                .collect { progress ->
                    // The last handled state is kept per instance, so the same state is not handled twice
                    if (progress == lastHandledProgress) return@collect
                    lastHandledProgress = progress
                    when (progress.downloadState) {
                        is DownloadState.DownloadedState -> showDownloadedSnackbar()
                        is DownloadState.ErrorState -> {
                            // The retry targets the video from the last downloadVideo call,
                            // whichever video the error progress refers to.
                            currentVideo?.let { showRetryDialog(it) }
                        }

                        else -> Unit
                    }
                    // Progress is published after any snackbar or dialog call, including unchanged
                    // states, so the UI flow always ends with the latest value.
                    mutableDownloadStateFlow.value = progress
                }
        }
    }

    fun onStop() {
        observeJob?.cancel()
        observeJob = null
    }

    companion object {
        /**
         * Every instance shares this value. Each delegate tracks its own last handled state.
         */
        var lastDownloadStateProgress = DownloadStateProgress()
    }
}
