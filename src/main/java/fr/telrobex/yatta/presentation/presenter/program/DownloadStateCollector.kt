/*
 * Collects lists of download UI states and writes each emitted list into the view model's page
 * content state, replacing only its downloadUiStates field.
 */
package fr.telrobex.yatta.presentation.presenter.program

import fr.telrobex.yatta.design.mobile.newdesign.components.common.metadata.DownloadUiState
import kotlinx.collections.immutable.ImmutableList
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class DownloadStateCollector(
    private val viewModel: ProgramViewModel
) : FlowCollector<ImmutableList<DownloadUiState>> {

    override suspend fun emit(value: ImmutableList<DownloadUiState>) {
        viewModel.pageContentState.update { it.copy(downloadUiStates = value) }
    }
}
