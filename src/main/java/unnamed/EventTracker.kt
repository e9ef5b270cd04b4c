/*
 * Defines suspending tracking calls for raw events, page events and template pages, each marked as
 * callable from any thread.
 */
package unnamed

import androidx.annotation.AnyThread
import fr.telrobex.dmp.data.model.Event
import fr.telrobex.tracking.models.EventPage
import fr.telrobex.tracking.models.TemplatePage

interface EventTracker {
    @AnyThread
    suspend fun trackEvent(event: Event)

    @AnyThread
    suspend fun trackPageEvent(eventPage: EventPage)

    @AnyThread
    suspend fun trackTemplatePage(templatePage: TemplatePage)
}
