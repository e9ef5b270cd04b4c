/*
 * Tracking ViewModel for the blocked-account screen. It forwards its repository and dispatcher,
 * which defaults to Dispatchers.Default, to TrackingViewModel and adds one call that reports the
 * Blocked template page.
 */
package fr.telrobex.login.app.view.ui.blocked

import fr.telrobex.login.core.data.model.PianoLoginTemplatePage
import fr.telrobex.login.core.tracking.TrackingRepository
import fr.telrobex.login.core.tracking.TrackingViewModel
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

internal class BlockedAccountViewModel(
    trackingRepository: TrackingRepository,
    dispatcher: CoroutineDispatcher = Dispatchers.Default
) : TrackingViewModel(
    repository=trackingRepository,
    dispatcher=dispatcher
) {
    fun sendTemplatePage() {
        sendPianoTemplatePage(PianoLoginTemplatePage.Blocked)
    }
}
