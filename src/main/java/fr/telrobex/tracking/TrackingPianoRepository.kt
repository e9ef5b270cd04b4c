/*
 * Contract for sending Piano Analytics events and page templates, reading the visitor id and
 * setting the privacy mode; only setPrivacy does not suspend.
 */
package fr.telrobex.tracking

import fr.telrobex.tracking.models.EventPage
import fr.telrobex.tracking.models.PianoConsent
import fr.telrobex.tracking.models.TemplatePage

interface TrackingPianoRepository {
    suspend fun getVisitorId(): String
    suspend fun sendEvent(eventPage: EventPage)
    suspend fun sendPageTemplate(templatePage: TemplatePage)
    fun setPrivacy(pianoConsent: PianoConsent)
}
