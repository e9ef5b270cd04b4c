/*
 * Event lookups over the keyed EventPage state from PageRepository: a single event item or its
 * full event page, both by event id.
 */
package fr.telrobex.common.domain.repositories

import androidx.annotation.AnyThread
import fr.telrobex.common.domain.Item
import fr.telrobex.common.domain.Page

interface EventRepository : PageRepository<Page.EventPage> {

    @AnyThread
    suspend fun getEvent(eventId: String): Item.Event?

    @AnyThread
    suspend fun getEventPage(eventId: String): Page.EventPage?
}
