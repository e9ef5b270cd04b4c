/*
 * Outcome of loading an event page: missing page, no collections, or a page.
 */
package fr.telrobex.androidtv.event.domain

import fr.telrobex.common.domain.Page

sealed class EventPageResponse {

    data object Error : EventPageResponse()
    data object Empty : EventPageResponse()
    data class Success(val page: Page.EventPage) : EventPageResponse()
}
