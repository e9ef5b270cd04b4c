/*
 * Declares a Retrofit endpoint that fetches one page of a collection by id, sending page, platform
 * and size as query parameters.
 */
package fr.telrobex.common.data.repositories

import fr.telrobex.common.data.models.JsonCollectionPage
import fr.telrobex.common.domain.models.Either
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface CollectionPageApiService {
    /**
     * The leading slash makes the path resolve from the base URL's host root.
     */
    @GET("/generic/collections/{collectionId}")
    suspend fun getCollectionPage(
        @Path("collectionId") collectionId: String,
        @Query("page") page: Int,
        @Query("platform") platform: String,
        @Query("size") size: Int,
    ): Either<JsonCollectionPage>
}
