package fr.telrobex.common.data.repositories

import fr.telrobex.common.data.models.JsonContentPage
import fr.telrobex.common.domain.models.Either
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * API service for user-specific video data
 */
interface UserVideosApiService {

    /**
     * Fetch user's saved/bookmarked programs
     *
     * @param userId User ID
     * @param page Page number
     * @param platform Platform identifier
     * @param podcast Include podcast content (default: true)
     * @return Either<JsonContentPage> - JSON response or error
     */
    @GET("/apps/transactions/{userId}/bookmarks/program")
    suspend fun getBookmarkProgramsPage(
        @Path("userId") userId: String,
        @Query("page") page: Int,
        @Query("platform") platform: String,
        @Query("podcast") podcast: Boolean = true,
    ): Either<JsonContentPage>

    /**
     * Fetch user's saved/bookmarked videos
     *
     * @param userId User ID
     * @param page Page number
     * @param platform Platform identifier
     * @param podcast Include podcast content (default: true)
     * @return Either<JsonContentPage> - JSON response or error
     */
    @GET("/apps/transactions/{userId}/bookmarks/video")
    suspend fun getBookmarkVideosPage(
        @Path("userId") userId: String,
        @Query("page") page: Int,
        @Query("platform") platform: String,
        @Query("podcast") podcast: Boolean = true,
    ): Either<JsonContentPage>

    /**
     * Fetch a page of the user's seeks
     *
     * @param userId User ID
     * @param page Page number
     * @param platform Platform identifier
     * @param podcast Include podcast content (default: true)
     * @return Either<JsonContentPage> - JSON response or error
     */
    @GET("/apps/transactions/{userId}/seeks")
    suspend fun getSeeksPage(
        @Path("userId") userId: String,
        @Query("page") page: Int,
        @Query("platform") platform: String,
        @Query("podcast") podcast: Boolean = true,
    ): Either<JsonContentPage>
}
