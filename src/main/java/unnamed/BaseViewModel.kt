/*
 * Keeps a list of download UI states, one per content id, in a StateFlow, and leaves the screen
 * route and banner sections to subclasses. onStart first refreshes download statuses and then
 * starts a single collector of downloadActions.downloadStates. Each mapped progress is merged into
 * the list. onStop cancels that collector and calls cancelAll. The class also shows a download
 * prompt dialog and finds content by UUID across the sections.
 */
package unnamed

import androidx.lifecycle.viewModelScope
import fr.telrobex.yatta.navigation.NavigatorTypeSafe
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf
import java.util.UUID

abstract class BaseViewModel(
    private val downloadActions: DownloadActionDelegate,
    protected val sendEventUseCase: SendEventUseCase,
    private val downloadStateMapper: DownloadStateMapper,
    navigator: NavigatorTypeSafe,
    private val resourcesProvider: ResourcesProvider
) : BaseNavigationViewModel(navigator), KoinComponent {

    companion object

    /**
     * Resolved by Koin on first access, which happens during construction because
     * defaultDispatcher reads it.
     */
    private val dispatchers by inject<DispatcherProvider>()

    abstract val screenRoute: String

    abstract val sections: List<BannerSection>

    /**
     * Holds the running collector, or null when none has been started or after onStop, so at most
     * one collector is launched at a time.
     */
    private var downloadStateJob: Job? = null
    private val defaultDispatcher = dispatchers.default
    private val mutableDownloadState = MutableStateFlow<ImmutableList<DownloadUiState>>(persistentListOf())

    /**
     * Lazily injected with screenRoute as its parameter, so the subclass's route is read on first
     * access and not while the base class is being constructed.
     */
    open val navigator: ItemEventHandler by inject {
        parametersOf(screenRoute)
    }
    val downloadState: StateFlow<ImmutableList<DownloadUiState>> = mutableDownloadState.asStateFlow()

    open fun onStart() {
        checkDownloadStatus()
    }

    open fun onStop() {
        // The collector is cancelled before cancelAll, so no further progress reaches the state
        // list while downloads are being cancelled.
        downloadStateJob?.cancel()
        downloadStateJob = null
        downloadActions.cancelAll()
    }

    private fun observeDownloadState() {
        // A repeated onStart while the collector is still active keeps the existing job and does
        // not add a second collector.
        if (downloadStateJob?.isActive == true) return
        downloadStateJob = viewModelScope.launch(defaultDispatcher) {
            downloadActions.downloadStates
                .mapNotNull { progress -> progress?.let { downloadStateMapper.mapProgress(it) } }
                .collect { newDownloadState ->
                    mutableDownloadState.update { oldState ->
                        calculateDownloadUiStates(
                            newDownloadState = newDownloadState,
                            oldState = oldState
                        )
                    }
                }
        }
    }

    private fun checkDownloadStatus() {
        viewModelScope.launch {
            // This is awaited before observation starts, so collection begins only after statuses
            // have been refreshed.
            downloadActions.refreshStatuses()
            observeDownloadState()
        }
    }

    suspend fun showDownloadPrompt() {
        DialogEvent.showDialog(
            DialogModel.Alert(
                title = resourcesProvider.getString(StringIds.downloadPromptTitle),
                primaryAction = LabeledAction(
                    resourcesProvider.getString(StringIds.downloadPromptPrimaryAction)
                ) {
                    NavigationEventBus.navigateTo(NavigationEventBus.DefaultDestination.Download)
                },
                secondaryAction = LabeledAction(
                    resourcesProvider.getString(StringIds.downloadPromptSecondaryAction)
                ) {
                    NavigationEventBus.navigateTo(NavigationEventBus.DefaultDestination.Subscription)
                },
                source = DialogModel.Source.INTERESTS
            )
        )
    }

    /**
     * Sections and their contents are searched lazily in order, and the first content with a
     * matching uuid wins. The result is null if no content matches.
     */
    protected fun findContentInSections(id: UUID): IndexedSectionContent? =
        sections.asSequence()
            .flatMap { it.mapSectionToContents() }
            .firstOrNull { it.second.uuid == id }
            ?.let { (section, content, index) -> IndexedSectionContent(section, content, index) }

    private fun BannerSection.mapSectionToContents(): Sequence<Triple<BannerSection, TrackedItem, Int>> =
        (contents ?: emptyList())
            .asSequence()
            .mapIndexed { index, content ->
                Triple(
                    this,
                    content,
                    index
                )
            }

    protected suspend fun getDownloadedVideosState(): ImmutableList<DownloadUiState> {
        // A null result from getDownloadedVideos is treated as an empty list.
        val downloadedVideos = downloadActions.getDownloadedVideos().orEmpty()
        return downloadedVideos
            .map { downloadStateMapper.mapDownloadedVideo(it) }
            .toImmutableList()
    }

    /**
     * Downloaded videos are fetched again on every emission. Example: old [A:Error, B:Progress],
     * new B:Done, downloaded [B, C] gives [B:Done, C]. A is filtered out, and the downloaded B
     * loses to the new B.
     */
    private suspend fun calculateDownloadUiStates(
        newDownloadState: DownloadUiState,
        oldState: ImmutableList<DownloadUiState>
    ): ImmutableList<DownloadUiState> {
        val downloadedVideoState = getDownloadedVideosState()

        // The first state seen for a content id wins, so the new state replaces older ones
        return sequenceOf(
            sequenceOf(newDownloadState),
            oldState.asSequence().filter { state ->
                state.downloadState != DownloadState.CancelState &&
                        state.downloadState != DownloadState.ErrorState
            },
            downloadedVideoState.asSequence()
        )
            .flatten()
            .distinctBy { it.contentId }
            .toImmutableList()
    }
}
