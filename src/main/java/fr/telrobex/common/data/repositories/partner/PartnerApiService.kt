/*
 * Retrofit endpoint for one partner's page: partner fills the path segment, and platform and
 * podcast are required queries, since podcast has no default here.
 */
package fr.telrobex.common.data.repositories.partner

import fr.telrobex.common.data.models.JsonPage
import fr.telrobex.common.domain.models.Either
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface PartnerApiService {

    @GET("/apps/partners/{partner}")
    suspend fun getPartnerPage(
        @Path("partner") partner: String,
        @Query("platform") platform: String,
        @Query("podcast") podcast: Boolean,
    ): Either<JsonPage.JsonPartnerPage>

}
