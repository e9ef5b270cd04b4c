/*
 * Defines the contract for tracking: sending generic events, Piano event pages and template pages,
 * and fetching the Piano visitor id, which may be null. Every method is marked callable from any
 * thread.
 */
package fr.telrobex.yatta.domain.analytics

import androidx.annotation.AnyThread
import fr.telrobex.tracking.models.EventPage
import fr.telrobex.tracking.models.TemplatePage

interface AnalyticsRepository {

    @AnyThread
    suspend fun getPianoVisitorId(): String?

    @AnyThread
    suspend fun sendEvent(event: TrackingEvent)

    @AnyThread
    suspend fun sendPianoEvent(eventPage: EventPage)

    @AnyThread
    suspend fun sendPianoTemplatePage(templatePage: TemplatePage)
}
