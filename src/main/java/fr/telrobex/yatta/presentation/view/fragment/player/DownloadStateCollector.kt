/*
 * Receives each emitted list of download states for the player screen and stores the whole list in
 * the view model's page state. It then copies the entry for the currently playing video into the
 * metadata header state, and asks the view model to refresh the header once that download has
 * finished, failed or been cancelled.
 */
package fr.telrobex.yatta.presentation.view.fragment.player

import fr.telrobex.yatta.design.mobile.newdesign.components.common.metadata.DownloadUiState
import fr.telrobex.yatta.design.molecule.displayable.DownloadState
import kotlinx.collections.immutable.ImmutableList
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class DownloadStateCollector(
    private val viewModel: NewPlayerViewModel
) : FlowCollector<ImmutableList<DownloadUiState>> {
    override suspend fun emit(value: ImmutableList<DownloadUiState>) {
        collectDownloads(value)
    }

    private suspend fun collectDownloads(list: ImmutableList<DownloadUiState>) {
        // The full list is stored first, even when no entry matches the current video.
        viewModel.pageStateFlow.update { current ->
            current.copy(downloadUiState = list)
        }

        // Stops here when there is no current video or no entry's contentId equals its
        // idDiffusion; the header metadata then keeps its previous download state.
        val downloadUiState = list.firstOrNull { it.contentId == viewModel.currentVideo?.idDiffusion } ?: return
        viewModel.pageStateFlow.update { current ->
            current.copy(metaDataUiState = current.metaDataUiState.copy(downloadUiState = downloadUiState))
        }

        // A download that has reached a final state triggers a refresh
        when (downloadUiState.downloadState) {
            DownloadState.DownloadedState,
            DownloadState.ErrorState,
            DownloadState.CancelState -> viewModel.updateHeaderState()
            else -> {}
        }
    }
}
