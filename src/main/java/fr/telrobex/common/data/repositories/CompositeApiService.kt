/*
 * Declares one suspending Retrofit GET that fetches a composite page by id for a platform and
 * returns the decoded page or a failure inside Either.
 */
package fr.telrobex.common.data.repositories

import fr.telrobex.common.data.models.JsonPage
import fr.telrobex.common.domain.models.Either
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface CompositeApiService {
    @GET("/apps/channels/{compositeId}")
    suspend  fun getCompositePage(
        @Path("compositeId") compositeId: String,
        @Query("platform") platform: String
    ): Either<JsonPage.JsonCompositePage>
}
