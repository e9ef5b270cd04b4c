/*
 * Keeps a cached list of download UI states for the screen's contents and exposes the shared page
 * helpers built on it. onStart launches the observation and onStop tears it down. While running,
 * each mapped emission from the delegate's download flow is merged with the current list and the
 * list of already downloaded videos, then published through downloadState. observeJob is the one
 * piece of shared state that stops a second collector from starting. Subclasses supply the page
 * provenance and the sections currently shown, which the item event handler and the content lookup
 * rely on.
 */
package fr.telrobex.yatta.presentation.presenter.common

import androidx.lifecycle.viewModelScope
import fr.telrobex.common.provider.DispatcherProvider
import fr.telrobex.yatta.R
import fr.telrobex.yatta.design.mobile.newdesign.components.common.metadata.DownloadUiState
import fr.telrobex.yatta.design.mobile.newdesign.components.dialog.MessageState
import fr.telrobex.yatta.design.mobile.newdesign.components.dialog.snackbar.DialogAction
import fr.telrobex.yatta.design.molecule.displayable.DownloadState
import fr.telrobex.yatta.domain.analytics.interactor.SendEventUseCase
import fr.telrobex.yatta.domain.content.Content
import fr.telrobex.yatta.domain.section.Section
import fr.telrobex.yatta.navigation.NavigatorTypeSafe
import fr.telrobex.yatta.presentation.ClickedContent
import fr.telrobex.yatta.presentation.common.ItemEventHandler
import fr.telrobex.yatta.presentation.delegate.DownloadActionDelegate
import fr.telrobex.yatta.presentation.utils.DialogActionManager
import fr.telrobex.yatta.presentation.utils.ResourcesProvider
import fr.telrobex.yatta.presentation.view.fragment.player.mapper.DownloadStateMapper
import fr.telrobex.yatta.presentation.view.snackbar.UserMessageDelegate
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
    private val downloadActionDelegate: DownloadActionDelegate,
    private val sendEventUseCase: SendEventUseCase,
    private val downloadStateMapper: DownloadStateMapper,
    navigator: NavigatorTypeSafe,
    private val resourcesProvider: ResourcesProvider
) : BaseNavigatorViewModel(navigator), KoinComponent {

    /**
     * Passed as the injection parameter of itemEventHandler, so it is read when that handler is
     * first accessed.
     */
    abstract fun getPageProvenance(): String

    /**
     * List containing all sections showed at the moment on the screen
     */
    abstract val pageSections: List<Section>

    /**
     * Handle of the download collector, which is cancelled and cleared in onStop so that the next
     * onStart can launch a new one.
     */
    private var observeJob: Job? = null


    /**
     * Starts empty and is only replaced as a whole by updateState, one entry per contentId.
     */
    private val mutableDownloadState = MutableStateFlow<ImmutableList<DownloadUiState>>(persistentListOf())
    val downloadState: StateFlow<ImmutableList<DownloadUiState>> = mutableDownloadState.asStateFlow()

    /**
     * Koin's inject is lazy, so getPageProvenance runs on first access rather than during
     * construction, when a subclass's state is initialised.
     */
    open val itemEventHandler: ItemEventHandler by inject {
        parametersOf(getPageProvenance())
    }

    private val dispatcherProvider: DispatcherProvider by inject()
    /**
     * Reading the dispatcher here forces the lazy dispatcherProvider to resolve while the object
     * is being constructed.
     */
    private val defaultDispatcher = dispatcherProvider.default


    /***************************************************
     * Download Cache Update
     ***************************************************/

    private suspend fun updateState(
        downloadState: DownloadUiState,
        mutableDecodedDownloadProgress: ImmutableList<DownloadUiState>
    ): ImmutableList<DownloadUiState> {
        val downloadedContent = getDownloadedVideosState()

        // distinctBy keeps the first entry per contentId, so the new state beats older entries and
        // older in-progress entries beat the downloaded list. Example: new A at 50%, old [A 20%, B
        // cancelled] and downloaded [A done, C done] give [A 50%, C done], with B dropped by the
        // filter.
        return listOf(downloadState)
            .plus(mutableDecodedDownloadProgress
                .filter {
                    it.downloadState != DownloadState.CancelState && it.downloadState != DownloadState.ErrorState
                }
            ).plus(downloadedContent)
            .distinctBy { it.contentId }
            .toImmutableList()
    }

    /***************************************************
     * Common Download Actions
     ***************************************************/

    private fun startObservingDownloads() {
        viewModelScope.launch {
            downloadActionDelegate.observeDownloadState()
            // The collector starts only after the delegate's observeDownloadState call has
            // returned.
            observeDownloadState()
        }
    }

    /**
     * When the delegate returns null, the result is an empty list rather than null.
     */
    protected suspend fun getDownloadedVideosState(): ImmutableList<DownloadUiState> {
        return downloadActionDelegate
            .getDownloadedVideoList()
            ?.map { downloadProgress ->
                downloadStateMapper.map(downloadProgress)
            }
            .orEmpty()
            .toImmutableList()
    }

    private fun observeDownloadState() {
        // Skips the launch when onStart runs again while the earlier collector is still active.
        if (observeJob?.isActive == true) return

        // Runs on the default dispatcher, and null emissions are dropped by mapNotNull. update may
        // rerun its lambda if the value changed concurrently, which reloads the downloaded list
        // each time.
        observeJob = viewModelScope.launch(defaultDispatcher) {
            downloadActionDelegate.downloadStateFlow
                .mapNotNull { downloadProgress ->
                    downloadProgress?.let { downloadStateMapper.map(it) }
                }
                .collect { downloadState ->
                    mutableDownloadState.update { oldState ->
                        updateState(downloadState, oldState)
                    }
                }
        }
    }

    /***************************************************
     * Lifecycle Methods
     ***************************************************/


    open fun onStart() {
        startObservingDownloads()
    }


    open fun onStop() {
        // Cancelling and then nulling the job lets the guard in observeDownloadState launch a new
        // collector after the next onStart.
        observeJob?.cancel()
        observeJob = null
        downloadActionDelegate.onStop()
    }

    /***************************************************
     * Helpers
     ***************************************************/

    // Pairs each content of the section with the section and the content's position in it
    private fun Section.sectionContents(): Sequence<Triple<Section, Content, Int>> =
        contents.orEmpty().asSequence().mapIndexed { index, content -> Triple(this, content, index) }

    /**
     * Walks the sections in order and each section's contents in order, returning the first match
     * or null. The position is the index within its section. Example: with S1 [a, b] and S2 [c],
     * c's id gives section S2 and position 0.
     */
    protected fun findContentByUUID(id: UUID): ClickedContent? {
        return pageSections.asSequence().flatMap { it.sectionContents() }
            .firstOrNull {
                it.second.uuid == id
            }?.let {
                ClickedContent(section = it.first, content = it.second, position = it.third)
            }
    }

    /**
     * Shows the dialog letting the user save or delete all of their interests
     */
    suspend fun showInterestsDialog() {
        // The buttons only emit Save or DeleteAll through DialogActionManager, so whoever collects
        // those actions handles the choice.
        UserMessageDelegate.show(
            MessageState.DialogUiState(
                message = resourcesProvider.getString(R.string.set_my_interests),
                primaryAction = DialogAction(resourcesProvider.getString(R.string.interest_save)) {
                    DialogActionManager.emitAction(DialogActionManager.InterestAction.Save)
                },
                secondaryAction = DialogAction(resourcesProvider.getString(R.string.interest_delete_all)) {
                    DialogActionManager.emitAction(DialogActionManager.InterestAction.DeleteAll)
                },
                contentType = MessageState.ContentType.INTERESTS
            )
        )
    }


    fun getSendEventUseCase() = sendEventUseCase

    companion object {
        const val UPDATE_CI_ZONE = "slider_mes_categories"
        const val UPDATE_CI_CLICK = "choisir_vos_categories_preferees"
        const val UPDATE_CI_FEATURE = "bloc_centre_interet_incitatif"
    }
}
