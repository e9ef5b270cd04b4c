/*
 * Retrofit endpoints that fetch one content item by its numeric id and that item's related videos.
 * Both default podcast to true, so a caller that omits it sends podcast=true.
 */
package fr.telrobex.common.data.repositories

import fr.telrobex.common.data.models.JsonItem
import fr.telrobex.common.data.models.JsonRelatedVideosResponse
import fr.telrobex.common.domain.models.Either
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface VideoContentApiService {
    @GET("/generic/contents/{id}")
    suspend fun getContent(
        @Path("id") id: Int,
        @Query("platform") platform: String,
        @Query("podcast") podcast: Boolean = true
    ): Either<JsonItem>

    @GET("/generic/contents/{id}/related")
    suspend fun getRelatedVideos(
        @Path("id") id: Int,
        @Query("platform") platform: String,
        @Query("podcast") podcast: Boolean = true
    ): Either<JsonRelatedVideosResponse>
}
