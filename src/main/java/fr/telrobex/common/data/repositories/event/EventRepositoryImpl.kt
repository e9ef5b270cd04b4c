/*
 * Fetches events from an API service for one platform and turns the JSON into domain objects with
 * a page transformer. getEvent converts a single event without touching the cache, while
 * getEventPage loads through the cache handler, whose items flow is exposed as pages. API failures
 * are logged and become null instead of being thrown.
 */
package fr.telrobex.common.data.repositories.event

import fr.telrobex.common.data.helper.CacheHandler
import fr.telrobex.common.data.models.JsonPage
import fr.telrobex.common.data.transformers.JsonPageTransformer
import fr.telrobex.common.domain.Item
import fr.telrobex.common.domain.Page
import fr.telrobex.common.domain.models.Either
import fr.telrobex.common.domain.repositories.EventRepository
import kotlinx.coroutines.flow.StateFlow
import timber.log.Timber

class EventRepositoryImpl(
    private val api: EventApiService,
    private val pageTransformer: JsonPageTransformer,
    private val platform: String,
    private val cacheHandler: CacheHandler<Page.EventPage>
) : EventRepository {

    override val pages: StateFlow<Map<Any, Page.EventPage>> = cacheHandler.items

    override suspend fun getEvent(eventId: String): Item.Event? {
        val page: JsonPage.JsonEventPage? = when (val either = api.getEventPage(eventId, platform)) {
            is Either.Failure -> {
                Timber.e(either.throwable)
                null
            }

            is Either.Success -> either.value
        }

        // The safe cast gives null when the transformer returns an item that is not an event, so
        // callers get the same null as on a failed request.
        return page?.let { pageTransformer.getItemFromJsonPage(it) } as? Item.Event
    }

    /**
     * The block is the loader handed to the cache handler for this key; it yields null on a failed
     * request or a non-event page.
     */
    override suspend fun getEventPage(pageId: String) = cacheHandler.get(pageId) {
        val jsonPage: JsonPage.JsonEventPage? = when (val either = api.getEventPage(pageId, platform)) {
            is Either.Failure -> {
                Timber.e(either.throwable)
                null
            }

            is Either.Success -> either.value
        }
        jsonPage?.let { pageTransformer.getPage(it) } as? Page.EventPage
    }

    override suspend fun update(key: Any, page: Page.EventPage) {
        cacheHandler.setCache(key, page)
    }
}
