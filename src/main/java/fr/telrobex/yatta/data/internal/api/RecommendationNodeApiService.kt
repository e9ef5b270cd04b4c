/*
 * Posts recommendation events and bans a content id for a user, returning raw Response objects so
 * callers inspect status codes themselves.
 */
package fr.telrobex.yatta.data.internal.api

import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.Response

interface RecommendationNodeApiService {
    /**
     * The platform query is fixed in the path, so every event is sent with platform=mobile.
     */
    @POST("/v1/events?platform=mobile")
    @Headers("Content-Type: application/json")
    suspend fun events(
        @Header("Authorization") authorizationHeader: String,
        @Body sendRecoEventRequest: SendRecoEventRequest?
    ): Response<Void>

    @POST("/v1/recommendations/bans/{userId}/{contentId}")
    @Headers("Content-Type: application/json")
    suspend fun deleteRecommendedVideos(
        @Header("Authorization") authorizationHeader: String,
        @Path("userId") userPublicId: String?,
        @Path("contentId") videoId: String?
    ): Response<Unit>
}
