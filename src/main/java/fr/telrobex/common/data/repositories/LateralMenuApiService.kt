/*
 * Declares one suspending GET that fetches the lateral menu under a given path prefix for a
 * platform and decodes it into LateralMenuResponse inside Either.
 */
package fr.telrobex.common.data.repositories

import fr.telrobex.common.data.models.LateralMenuResponse
import fr.telrobex.common.domain.models.Either
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface LateralMenuApiService {

    @GET("/{path_url}/menu")
    suspend fun getLateralMenu(
        @Path("path_url") path: String,
        @Query("platform") platform: String,
    ): Either<LateralMenuResponse>
}
