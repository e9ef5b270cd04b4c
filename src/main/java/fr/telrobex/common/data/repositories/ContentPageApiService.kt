/*
 * Declares four suspending Retrofit GET calls that each return one page of a JsonContentPage for a
 * platform: the programs or contents of a taxonomy entry, the directs of an event, and a user's
 * seeks. Each call takes a page number, and when a caller leaves podcast out, podcast=true is
 * still sent.
 */
package fr.telrobex.common.data.repositories

import fr.telrobex.common.data.models.JsonContentPage
import fr.telrobex.common.domain.models.Either
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path
import retrofit2.http.Query

interface ContentPageApiService {

    /**
     * The program call and the video call hit the same taxonomy id and differ only in the last
     * segment, programs against contents.
     */
    @GET("/generic/taxonomy/{contentId}/programs")
    suspend fun getProgramContentPage(
        @Path("contentId") contentId: String,
        @Query("page") page: Int,
        @Query("platform") platform: String,
        @Query("podcast") podcast: Boolean = true
    ): Either<JsonContentPage>

    @GET("/generic/taxonomy/{contentId}/contents")
    suspend fun getVideoContentPage(
        @Path("contentId") contentId: String,
        @Query("page") page: Int,
        @Query("platform") platform: String,
        @Query("podcast") podcast: Boolean = true
    ): Either<JsonContentPage>

    /**
     * The id here goes under apps/events, not generic/taxonomy, so taxonomy ids and event ids are
     * not interchangeable between these calls.
     */
    @GET("/apps/events/{contentId}/directs")
    suspend fun getLiveContentPage(
        @Path("contentId") contentId: String,
        @Query("page") page: Int,
        @Query("platform") platform: String,
        @Query("podcast") podcast: Boolean = true
    ): Either<JsonContentPage>

    /**
     * This call needs the caller's auth token and user id. If podcast is omitted, podcast=true is
     * sent, as in the other three calls.
     */
    @GET("/apps/transactions/{userId}/seeks")
    suspend fun getPlaybackContentPage(
        @Header("X-Auth-Token") token: String,
        @Path("userId") userId: String,
        @Query("page") page: Int,
        @Query("platform") platform: String,
        @Query("podcast") podcast: Boolean = true
    ): Either<JsonContentPage>
}
