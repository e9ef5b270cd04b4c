/*
 * Retrofit endpoints for the recommendation backend. They log in for a token, post or delete a
 * user's rating of a content, and post live viewing events, with every result wrapped in Either.
 */
package fr.telrobex.common.data.repositories

import fr.telrobex.common.data.models.JsonRecoToken
import fr.telrobex.common.data.models.JsonRecommendationUserInfo
import fr.telrobex.common.domain.models.Either
import fr.telrobex.common.domain.models.RecommendationLiveVideoEvent
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.POST
import retrofit2.http.Path

interface RecommendationApiService {
    @POST("/v1/auth/login")
    suspend fun getRecoToken(@Body user: JsonRecommendationUserInfo): Either<JsonRecoToken>

    /**
     * Shares its URL with the DELETE below: POST stores the rating values in the map body, and
     * DELETE removes them.
     */
    @POST("/v1/recommendations/users/{userId}/ratings/{contentId}")
    suspend fun sendRecoEvent(
        @Path("userId") userId: String,
        @Path("contentId") contentId: String,
        @Body value: Map<String, Int>
    ): Either<Void>

    @DELETE("/v1/recommendations/users/{userId}/ratings/{contentId}")
    suspend fun deleteRecommendation(
        @Path("userId") userId: String,
        @Path("contentId") contentId: String
    ): Either<Void>

    /**
     * Unlike the rating calls, which declare Either<Void>, this one declares Either<Unit>.
     */
    @POST("/v1/events/live")
    suspend fun sendRecoLiveEvent(
        @Body recoEvent: RecommendationLiveVideoEvent
    ): Either<Unit>
}
