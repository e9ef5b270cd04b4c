/*
 * Suspending contract through which TrackingViewModel sends a Login event or a
 * PianoLoginTemplatePage.
 */
package fr.telrobex.login.core.tracking

import fr.telrobex.login.core.data.model.PianoLoginTemplatePage
import fr.telrobex.tracking.models.Login

interface TrackingRepository {
    suspend fun sendPianoEvent(pianoLoginEvent: Login)
    suspend fun sendPianoTemplatePage(pianoLoginTemplatePage: PianoLoginTemplatePage)
}
