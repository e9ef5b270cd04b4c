/*
 * Fetches a partner page by path for the platform given at construction and maps it to the domain
 * model. A failed call is logged with Timber at debug level and gives null. A success is passed
 * through JsonPageTransformer.getPage, so callers get null both on failure and when the
 * transformer yields some other page kind.
 */
package fr.telrobex.common.data.repositories

import fr.telrobex.common.data.models.JsonPage
import fr.telrobex.common.data.transformers.JsonPageTransformer
import fr.telrobex.common.domain.models.Either
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import timber.log.Timber
import fr.telrobex.common.domain.Page
import fr.telrobex.common.domain.partner.PartnerPageRepository

class PartnerPageRepositoryImpl internal constructor(
    private val api: PartnerPageApiService,
    private val pageTransformer: JsonPageTransformer,
    private val platform: String
) : PartnerPageRepository {

    override suspend fun getPartnerPage(partnerPath: String): Page.PartnerPage? {
        val page = when (val result = api.getPartnerPage(partnerPath, platform)) {
            is Either.Success -> result.value
            is Either.Failure -> {
                // The throwable is only logged and does not reach the caller.
                Timber.d(result.throwable)
                null
            }
        }
        // Only a transformed page of the partner kind is returned
        return page?.let {
            pageTransformer.getPage(it) as? Page.PartnerPage
        }
    }

    internal interface PartnerPageApiService {
        @GET("/apps/partners/{path}")
        suspend fun getPartnerPage(
            @Path("path") path: String,
            @Query("platform") platform: String
        ): Either<JsonPage.JsonPartnerPage>
    }

}
