/*
 * Reads a user's like and dislike ratings and stores one rating, both authenticated by the
 * X-Auth-Token header.
 */
package fr.telrobex.yatta.data.internal.api

import fr.telrobex.common.domain.models.Either
import fr.telrobex.common.domain.models.LikeDislikeDTO
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.PUT
import retrofit2.http.Path

interface LikeDislikeApiService {
    /**
     * Without a leading slash, the path is resolved relative to the base URL's path.
     */
    @GET("ratings/{user_id}")
    suspend fun getLikeDislikeList(
        @Header("X-Auth-Token") token: String,
        @Path("user_id") userId: String
    ): Either<List<Any>>

    @PUT("ratings/{user_id}")
    suspend fun putLikeDislike(
        @Header("X-Auth-Token") token: String,
        @Path("user_id") userId: String,
        @Body likeDislike: LikeDislikeDTO
    ): Either<Unit>

}
