/*
 * Reads a user's viewing history for one program and offers two views of it: the entry to resume
 * next and the ids of finished videos. Both go through getProgramProgress, which needs a primary
 * user id and a token for that user before calling the history endpoint. Without a user, or when
 * the request fails, both return null.
 */
package fr.telrobex.common.data.repositories

import fr.telrobex.common.data.interactors.program.UserContextInfoProvider
import fr.telrobex.common.data.repositories.user.AuthTokenProvider
import fr.telrobex.common.domain.ProgramProgress
import fr.telrobex.common.domain.models.Either
import fr.telrobex.common.domain.repositories.ProgramProgressRepository
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path
import retrofit2.http.Query
import timber.log.Timber

class ProgramProgressRepositoryImpl(
    private val api: ProgramProgressApiService,
    private val platform: String,
    private val userContextInfoProvider: UserContextInfoProvider,
    private val authTokenProvider: AuthTokenProvider,
) : ProgramProgressRepository {

    override suspend fun getWatchNext(programId: Int): ProgramProgress.WatchNext? {
        // Copies the watch-next entry into the domain model and reads a missing percentageViewed
        // as 0; null when the history has no such entry.
        return getProgramProgress(programId)?.watchNext?.let {
            ProgramProgress.WatchNext(
                id = it.id,
                episode = it.episode,
                episodeTitle = it.episodeTitle,
                season = it.season,
                percentageViewed = it.percentageViewed ?: 0f,
                remainingDuration = it.remainingDuration
            )
        }
    }

    /**
     * The ids of the program's videos the user has watched to the end; null without a user or
     * when the request fails.
     */
    override suspend fun getFinishedVideoIds(programId: Int): List<Int>? =
        getProgramProgress(programId)?.watched?.mapNotNull { it.toIntOrNull() }

    private suspend fun getProgramProgress(programId: Int): ProgramProgressJson? {
        // With no primary user there is no history to ask for, so no request is made.
        val userId = userContextInfoProvider.getPrimaryUserId() ?: return null
        // The token is fetched for the same user id that goes into the request path.
        val authToken = authTokenProvider(userId)
        return when (val resultApi =
            api.getFinishedVideos(authToken, programId.toString(), userId, platform)
        ) {
            is Either.Success -> resultApi.value
            is Either.Failure -> {
                Timber.d(resultApi.throwable)
                null
            }
        }
    }

    /**
     * Decoded body of the history endpoint. watched holds video ids as strings, so
     * getFinishedVideoIds parses them and drops any that are not integers, e.g. ["12", "x", "7"]
     * becomes [12, 7].
     */
    @Serializable
    data class ProgramProgressJson(
        val watched: List<String>,
        val watchNext: WatchNextJson?,
    ) {
        /**
         * Only episode_title and remaining_duration are renamed; the other keys, percentageViewed
         * included, are read under the property names.
         */
        @Serializable
        data class WatchNextJson(
            val id: Int,
            val episode: Int?,
            @SerialName("episode_title")
            val episodeTitle: String?,
            val season: Int?,
            val percentageViewed: Float?,
            @SerialName("remaining_duration")
            val remainingDuration: Int?,
        )
    }

    interface ProgramProgressApiService {
        @GET("/apps/transactions/{userId}/history/{programId}")
        suspend fun getFinishedVideos(
            @Header("X-Auth-Token") authToken: String,
            @Path("programId") programId: String,
            @Path("userId") userId: String,
            @Query("platform") platform: String,
            @Query("podcast") podcast: Boolean = true,
        ): Either<ProgramProgressJson?>
    }
}
