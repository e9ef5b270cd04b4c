/*
 * Fetches an event tag page for the platform, asking for DEFAULT_SIZE entries with the podcast
 * flag set, and converts it with the page transformer; failures are logged and return null.
 */
package fr.telrobex.common.data.repositories.event

import fr.telrobex.common.data.models.JsonPage
import fr.telrobex.common.data.transformers.JsonPageTransformer
import fr.telrobex.common.domain.Page
import fr.telrobex.common.domain.models.Either
import fr.telrobex.common.domain.repositories.EventTagRepository
import timber.log.Timber

class EventTagRepositoryImpl(
    private val api: EventTagPageApiService,
    private val transformer: JsonPageTransformer,
    private val platform: String
) : EventTagRepository {

    override suspend fun getEventTagPage(tagPath: String): Page.EventTagPage? {
        val page: JsonPage.JsonEventTagPage? = when (val either = api.getPage(tagPath, platform, DEFAULT_SIZE, podcast = true)) {
            is Either.Failure -> {
                Timber.e(either.throwable)
                null
            }

            is Either.Success -> either.value
        }
        // This cast is not a safe cast, so a page of another type throws ClassCastException
        // instead of returning null.
        return page?.let { transformer.getPage(it) as Page.EventTagPage }
    }
}
