/*
 * Serves event pages by id through a cache, filling a miss from the API for the configured
 * platform and converting the JSON reply with the page transformer.
 */
package unnamed

import fr.telrobex.common.data.models.JsonPage
import fr.telrobex.common.data.repositories.event.EventApiService
import fr.telrobex.common.data.transformers.JsonPageTransformer
import fr.telrobex.common.domain.models.Either

class EventRepositoryImpl(
    private val api: EventApiService,
    private val pageTransformer: JsonPageTransformer,
    private val platform: String,
    private val cacheHandler: CacheHandler<Page.EventPage>,
) : EventRepository {

    private val cachedPages = cacheHandler.getCacheMap()

    override suspend fun getEventPage(id: String): Page.EventPage? {
        // Yields null when the call fails, the reply is empty, or the transformer returns another
        // page type.
        return cacheHandler.get(id) {
            (api.getEventPage(id, platform).requireValue() as JsonPage.JsonEventPage?)
                ?.let { pageTransformer.getPage(it) as? Page.EventPage }
        }
    }
}

private fun <T> Either<T>.requireValue(): T? = when (this) {
    is Either.Failure -> {
        Logger.error(throwable)
        null
    }

    is Either.Success -> value
}
