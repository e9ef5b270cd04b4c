/*
 * Declares one suspending GET that fetches a user's static page by user id for a platform, with no
 * auth header sent.
 */
package fr.telrobex.common.data.repositories

import fr.telrobex.common.data.models.JsonPage
import fr.telrobex.common.domain.models.Either
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface MySpaceTabApiService {

    @GET("/apps/mes-videos/{userId}")
    suspend fun getMySpaceTab(
        @Path("userId") userId: String,
        @Query("platform") platform: String
    ): Either<JsonPage.JsonStaticPage>
}
