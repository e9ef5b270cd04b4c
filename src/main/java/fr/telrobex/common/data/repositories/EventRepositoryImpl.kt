/*
 * Loads an event page for the configured platform and converts it to a domain page through the
 * shared page transformer, returning null on any failure.
 */
package fr.telrobex.common.data.repositories

import fr.telrobex.common.data.transformers.JsonPageTransformer
import fr.telrobex.common.data.utils.logException
import fr.telrobex.common.domain.Page
import fr.telrobex.common.domain.repositories.EventRepository

internal class EventRepositoryImpl(
    private val api: EventApiService,
    private val pageTransformer: JsonPageTransformer,
    private val platform: String,
) : EventRepository {
    override suspend fun getEventPage(eventId: String): Page.EventPage? {
        return try {
            val page = api.getEventPage(eventId, platform)
            // A ClassCastException is thrown here when the transformer yields a page that is not
            // an EventPage; the catch below logs it and returns null.
            pageTransformer.getPage(page) as Page.EventPage
        } catch (e: Exception) {
            logException(e)
            null
        }
    }
}
