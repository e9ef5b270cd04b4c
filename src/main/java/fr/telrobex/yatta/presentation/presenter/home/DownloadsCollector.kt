package fr.telrobex.yatta.presentation.presenter.home

import fr.telrobex.yatta.design.mobile.newdesign.components.common.metadata.DownloadUiState
import kotlinx.collections.immutable.ImmutableList
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

class DownloadsCollector(private val viewModel: HomeViewModel) :
    FlowCollector<ImmutableList<DownloadUiState>> {
    override suspend fun emit(downloadUiStates: ImmutableList<DownloadUiState>) {
        // Each emission replaces the whole downloads list, and update retries the copy if
        // pageContentState changes concurrently.
        viewModel.pageContentState.update { it.copy(downloadUiStates = downloadUiStates) }
    }
}
