/*
 * Manages a user's saved items through the transaction API: bookmarks per category can be added,
 * listed and deleted, and resume positions can be listed and deleted in bulk, all with the
 * X-Auth-Token header.
 */
package fr.telrobex.yatta.data.internal.api

import fr.telrobex.common.domain.models.Either
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.PUT
import retrofit2.http.Path
import fr.telrobex.yatta.data.savedcontent.entity.Bookmark
import fr.telrobex.yatta.data.savedcontent.entity.ResumableVideo

interface TransactionApiService {
    /**
     * Either<Void> carries no payload, so callers only learn whether the call succeeded or failed.
     */
    @PUT("bookmarks/{user_id}/{category}")
    suspend fun addBookmark(
        @Header("X-Auth-Token") token: String,
        @Path("user_id") userId: String,
        @Path("category") category: String,
        @Body bookmark: Bookmark
    ): Either<Void>

    /**
     * Removal targets one content id inside the same category path that addBookmark uses.
     */
    @DELETE("bookmarks/{user_id}/{category}/{content_id}")
    suspend fun deleteBookmark(
        @Header("X-Auth-Token") token: String,
        @Path("user_id") userId: String,
        @Path("category") category: String,
        @Path("content_id") contentId: String
    ): Either<Void>

    @GET("bookmarks/{user_id}/{category}")
    suspend fun bookmarks(
        @Header("X-Auth-Token") token: String,
        @Path("user_id") userId: String,
        @Path("category") category: String
    ): Either<List<Bookmark>>

    @GET("seeks/{user_id}")
    suspend fun resumableVideos(
        @Header("X-Auth-Token") token: String,
        @Path("user_id") userId: String
    ): Either<List<ResumableVideo>>

    /**
     * Several video ids share one path segment under multi, formatted by the caller.
     */
    @DELETE("seeks/{user_id}/multi/{video_ids}")
    suspend fun deletePlaybackVideos(
        @Header("X-Auth-Token") token: String,
        @Path("user_id") userId: String,
        @Path("video_ids") videoIds: String
    ): Either<Void>
}
