/*
 * Loads one page of live content for a path and platform and converts the returned DTO through the
 * section transformer; a failed call is logged and yields null.
 */
package fr.telrobex.common.data.repositories

import fr.telrobex.common.data.transformers.JsonSectionTransformer
import fr.telrobex.common.domain.Contents
import fr.telrobex.common.domain.models.Either
import fr.telrobex.common.domain.repositories.ContentPageRepository
import timber.log.Timber

class ContentPageLiveRepositoryImpl(
    private val api: ContentPageApiService,
    private val transformer: JsonSectionTransformer,
    private val platform: String
) :
    ContentPageRepository {

    override suspend fun getContentPage(
        path: String,
        page: Int
    ): Contents.ContentPage? {
        val dto = when(val either = api.getLiveContentPage(path, page, platform)) {
            is Either.Success -> either.value
            is Either.Failure -> {
                Timber.e(either.throwable)
                null
            }
        } ?: return null
        // Reached only with a successful, non-null DTO, because of the early return above.
        return transformer.getContentPage(dto)
    }
}
