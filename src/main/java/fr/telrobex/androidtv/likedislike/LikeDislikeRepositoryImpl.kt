/*
 * Keeps a local cache of the signed-in user's program likes and dislikes in line with a remote
 * API. Reads come only from the DAO. insertLikeDislikeList replaces the whole cache with the
 * server's list, and addLikeDislike sends one rating to the server and only then mirrors it
 * locally. Both server calls first check that the user is connected and pass a token built from
 * the user id.
 */
package fr.telrobex.androidtv.likedislike

import fr.telrobex.androidtv.likedislike.data.toLikeDislikeDTO
import fr.telrobex.androidtv.likedislike.data.toLikeDislikeEntity
import fr.telrobex.androidtv.likedislike.data.toLikeDislikeListEntity
import fr.telrobex.androidtv.likedislike.data.database.dao.LikeDislikeDao
import fr.telrobex.common.data.repositories.LikeDislikeApiService
import fr.telrobex.common.data.repositories.user.AuthTokenProvider
import fr.telrobex.common.domain.models.Either
import fr.telrobex.common.domain.models.LikeDislikeDTO
import fr.telrobex.common.domain.repositories.LikeDislikeRepository
import fr.telrobex.common.domain.repositories.LoginRepository
import fr.telrobex.common.provider.DispatcherProvider
import kotlinx.coroutines.withContext
import timber.log.Timber
import java.net.UnknownHostException

class LikeDislikeRepositoryImpl(
    private val apiService: LikeDislikeApiService,
    private val likeDislikeDao: LikeDislikeDao,
    private val userLoginRepository: LoginRepository,
    dispatcherProvider: DispatcherProvider,
    private val tokenProvider: AuthTokenProvider,
) : LikeDislikeRepository {

    /**
     * Used by getLikeDislike and addLikeDislike. insertLikeDislikeList and deleteTable run on the
     * caller's context instead.
     */
    private val dispatcher = dispatcherProvider.default

    override suspend fun getLikeDislike(programId: Int): LikeDislikeDTO? =
        withContext(dispatcher) {
            return@withContext try {
                // Returns null both when no row exists and when the DAO throws, so callers cannot
                // tell the two apart.
                likeDislikeDao.getLikeDislike(programId)?.toLikeDislikeDTO()
            } catch (e: Exception) {
                logError(e)
                null
            }
        }

    override suspend fun insertLikeDislikeList(): Boolean {
        val userLogin = userLoginRepository.getLoginUserAsync()
        val userId = userLogin.userId
        // When the user is disconnected or has no id, this returns false and leaves the cache
        // untouched.
        if (!userLogin.isConnected || userId == null) return false

        // Unlike getLikeDislike and addLikeDislike, DAO exceptions here are not caught and reach
        // the caller.
        return when (val result = apiService.getLikeDislikeList(tokenProvider(userId), userId)) {
            is Either.Success -> {
                val likeDislikeList = result.value
                // Clearing before inserting makes the cache hold exactly the server's list, so
                // ratings missing from it are dropped locally.
                likeDislikeDao.deleteTable()
                likeDislikeDao.insertLikeDislikeList(likeDislikeList.toLikeDislikeListEntity())
                true
            }

            is Either.Failure -> {
                Timber.e(result.throwable)
                false
            }
        }
    }

    override suspend fun addLikeDislike(likeDislikeDTO: LikeDislikeDTO): Boolean =
        withContext(dispatcher) {
            try {
                val userLogin = userLoginRepository.getLoginUserAsync()
                if (!userLogin.isConnected) return@withContext false
                val userId = userLogin.userId ?: ""

                val putResult = when (val response = apiService.putLikeDislike(tokenProvider(userId), userId, likeDislikeDTO)) {
                    is Either.Success -> response.value
                    is Either.Failure -> {
                        Timber.e(response.throwable)
                        null
                    }
                }
                // The local cache changes only after the server accepted the rating, so a failed
                // request leaves it as it was.
                if (putResult == null) {
                    return@withContext false
                }

                // A rating of 0 means the like/dislike was removed
                if (likeDislikeDTO.rating == 0) {
                    // For example, rating 0 deletes the row for this content, while any other
                    // rating is written through insertLikeDislike.
                    likeDislikeDao.deleteLikeDislike(likeDislikeDTO.content)
                } else {
                    likeDislikeDao.insertLikeDislike(likeDislikeDTO.toLikeDislikeEntity())
                }
                return@withContext true
            } catch (e: Exception) {
                logError(e)
                return@withContext false
            }
        }

    override suspend fun deleteTable() {
        likeDislikeDao.deleteTable()
    }

    /**
     * Gives UnknownHostException, which the JVM raises when a host name cannot be resolved, its
     * own log tag; every other exception is tagged "http".
     */
    private fun logError(e: Exception) {
        when (e) {
            is UnknownHostException -> Timber.e(e, "NoConnectivityException")
            else -> Timber.e(e, "http")
        }
    }
}
