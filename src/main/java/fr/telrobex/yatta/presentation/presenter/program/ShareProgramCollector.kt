/*
 * For each emitted UUID, sends a share-click tracking event for the loaded program. It then asks
 * the navigator to open sharing with a localized title, subject and message, plus a program URL
 * built from the current environment's base URL.
 */
package fr.telrobex.yatta.presentation.presenter.program

import fr.telrobex.tracking.models.Click
import fr.telrobex.yatta.R
import fr.telrobex.yatta.presentation.view.common.ShareUtils
import fr.telrobex.yatta.presentation.view.environment.Environment
import java.util.UUID
import kotlinx.coroutines.flow.FlowCollector

internal class ShareProgramCollector(
    private val viewModel: ProgramViewModel
) : FlowCollector<UUID> {

    override suspend fun emit(value: UUID) {
        // Nothing to share until the program has been loaded
        val program = viewModel.program ?: return
        // The tracking event is sent before any strings are built or the share UI is opened.
        viewModel.sendEventUseCase.sendPianoEvent(Click.ShareIcon(program.markerPiano))
        val dialogTitle = viewModel.resourcesProvider.getString(R.string.menu_share_dialog_text)
        val subject = viewModel.resourcesProvider.getString(R.string.share_program_subject)
        // A missing label or code becomes an empty string, so the share still opens instead of
        // being skipped.
        val message = viewModel.resourcesProvider.getString(
            R.string.share_program_message,
            program.label ?: "",
        )
        val environment: Environment = viewModel.getCurrentEnvironmentUseCase()
        val shareUrl = ShareUtils.getProgramShareUrl(program.code ?: "", environment.wsBaseUrl)
        viewModel.navigator.openShare(dialogTitle, subject, message, shareUrl)
    }
}
