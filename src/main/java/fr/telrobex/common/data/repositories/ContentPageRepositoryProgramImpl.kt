/*
 * Fetches one page of program content for the configured platform and converts the JSON result
 * into a domain content page. A failed call is logged and becomes null.
 */
package fr.telrobex.common.data.repositories

import fr.telrobex.common.data.models.JsonContentPage
import fr.telrobex.common.data.transformers.JsonSectionTransformer
import fr.telrobex.common.domain.Contents
import fr.telrobex.common.domain.models.Either
import fr.telrobex.common.domain.repositories.ContentPageRepository
import timber.log.Timber

class ContentPageRepositoryProgramImpl(
    private val api: ContentPageApiService,
    private val transformer: JsonSectionTransformer,
    private val platform: String,
) : ContentPageRepository {

    override suspend fun getContentPage(path: String, page: Int): Contents.ContentPage? {
        val either = api.getProgramContentPage(path, page, platform)
        // From here on this local page hides the page-number parameter, which the request has
        // already used.
        val page: JsonContentPage? = when (either) {
            is Either.Success -> either.value
            is Either.Failure -> {
                Timber.e(either.throwable)
                null
            }
        }
        // A null page, from a failed call, skips the transformer, so the caller gets null.
        return page?.let { transformer.getContentPage(page) }
    }
}
