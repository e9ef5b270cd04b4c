/*
 * Loads a page from a fixed path and turns it into a dynamic page. The API result is unwrapped,
 * and failures are logged at debug level and dropped. The transformer's output is kept only if it
 * is a DynamicPage.
 */
package fr.telrobex.common.data.repositories

import fr.telrobex.common.data.models.JsonPage
import fr.telrobex.common.data.transformers.JsonPageTransformer
import fr.telrobex.common.domain.models.Either
import retrofit2.http.GET
import retrofit2.http.Query
import timber.log.Timber
import fr.telrobex.common.domain.Page
import fr.telrobex.common.domain.repositories.PremiereChannelPageRepository

class PremiereChannelPageRepositoryImpl(
    private val api: PremierePageApiService,
    private val pageTransformer: JsonPageTransformer,
    private val platform: String,
) : PremiereChannelPageRepository {

    override suspend fun getPremierePage(): Page.DynamicPage? {
        val premierePage = when (val resultApi = api.getPremierePage(platform)) {
            is Either.Success -> resultApi.value
            is Either.Failure -> {
                Timber.d(resultApi.throwable)
                null
            }
        }

        // Null when the request failed, the body was empty, or the transformer produced another
        // kind of Page, since the as? cast then yields null.
        return premierePage?.let {
            pageTransformer.getPage(it)
        } as? Page.DynamicPage
    }

    interface PremierePageApiService {

        @GET("/apps/regions/carrefour/outre-mer")
        suspend fun getPremierePage(
            @Query("platform") platform: String,
            @Query("podcast") podcast: Boolean = true,
        ): Either<JsonPage.JsonChannelPage?>
    }
}
