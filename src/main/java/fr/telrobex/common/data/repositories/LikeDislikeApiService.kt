/*
 * Declares two rating calls for a user, both authenticated with the X-Auth-Token header: one reads
 * the list of like or dislike items, and one sends a single rating with PUT.
 */
package fr.telrobex.common.data.repositories

import fr.telrobex.common.data.models.likedislike.JsonLikeDislikeItem
import fr.telrobex.common.domain.models.Either
import fr.telrobex.common.domain.models.LikeDislikeDTO
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.PUT
import retrofit2.http.Path

interface LikeDislikeApiService {

    /**
     * With no leading slash, Retrofit resolves this path against the base URL's own path.
     */
    @GET("ratings/{user_id}")
    suspend fun getLikeDislikeList(
        @Header("X-Auth-Token") token: String,
        @Path("user_id") userId: String
    ): Either<List<JsonLikeDislikeItem>>

    @PUT("ratings/{user_id}")
    suspend fun putLikeDislike(
        @Header("X-Auth-Token") token: String,
        @Path("user_id") userId: String,
        @Body likeDislike: LikeDislikeDTO
    ): Either<Unit>
}
