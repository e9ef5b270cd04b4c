/*
 * Declares one suspending Retrofit call whose Either result callers split into success or failure.
 */
package fr.telrobex.androidtv.myfrancetv.data

import fr.telrobex.androidtv.myfrancetv.data.model.JsonMyVideoPage
import fr.telrobex.common.domain.models.Either
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface MyVideoApiService {

    /**
     * userId fills the path segment; platform goes in the query string.
     */
    @GET("/apps/mes-videos/{userId}")
    suspend fun getMyVideoPage(
        @Path("userId") userId: String,
        @Query("platform") platform: String
    ): Either<JsonMyVideoPage>

}
