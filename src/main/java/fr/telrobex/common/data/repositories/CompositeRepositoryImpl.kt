package fr.telrobex.common.data.repositories

import fr.telrobex.common.data.transformers.JsonPageTransformer
import fr.telrobex.common.domain.Page
import fr.telrobex.common.domain.models.Either
import fr.telrobex.common.domain.repositories.CompositeRepository
import timber.log.Timber

/**
 * Implementation of the composite repository.
 * It uses the [CompositeApiService] to fetch composite pages and transforms them using [JsonPageTransformer].
 */
class CompositeRepositoryImpl(
    private val api: CompositeApiService,
    private val pageTransformer: JsonPageTransformer,
    private val platform: String
) : CompositeRepository {

    /**
     * Fetches a composite page by its ID and transforms it into a domain model.
     * @param compositeId The ID of the composite page to fetch.
     * @return A [Page.DynamicPage] representing the composite page, or null if not found or if an error occurs.
     */
    override suspend fun getCompositePage(compositeId: String): Page.DynamicPage? {
        // A failure is logged and then returns null early, so the transformer only ever gets a
        // DTO.
        val pageDto = when (val either = api.getCompositePage(compositeId, platform)) {
            is Either.Success -> either.value
            is Either.Failure -> {
                Timber.e(either.throwable)
                null
            }
        } ?: return null
        // The safe cast makes a page that transforms into any other Page type give null instead of
        // throwing.
        return (pageTransformer.getPage(pageDto) as? Page.DynamicPage)
    }

}
