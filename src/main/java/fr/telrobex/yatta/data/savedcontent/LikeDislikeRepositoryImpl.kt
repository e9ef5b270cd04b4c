/*
 * Keeps a local table of the user's like/dislike ratings in step with a remote service. Writes go
 * to the server first and touch the local table only after the server accepts them. A full refresh
 * replaces the whole table with the server's list. Reads come only from the local table. Failures
 * in the write and refresh paths are logged and returned as false, never thrown.
 */
package fr.telrobex.yatta.data.savedcontent

import fr.telrobex.common.domain.models.Either
import fr.telrobex.common.domain.models.LikeDislikeDTO
import fr.telrobex.common.domain.repositories.LikeDislikeRepository
import fr.telrobex.common.provider.DispatcherProvider
import fr.telrobex.common.data.repositories.LikeDislikeApiService
import fr.telrobex.yatta.data.internal.database.dao.LikeDislikeDao
import fr.telrobex.yatta.domain.savedcontent.transformers.toLikeDislikeDTO
import fr.telrobex.yatta.domain.savedcontent.transformers.toLikeDislikeEntity
import fr.telrobex.yatta.domain.savedcontent.transformers.toLikeDislikeListEntity
import fr.telrobex.yatta.domain.user.repository.UserRepository
import java.net.UnknownHostException
import kotlinx.coroutines.withContext
import timber.log.Timber

class LikeDislikeRepositoryImpl(
    private val apiService: LikeDislikeApiService,
    private val likeDislikeDao: LikeDislikeDao,
    private val userRepository: UserRepository,
    dispatcherProvider: DispatcherProvider,
) : LikeDislikeRepository {
    /**
     * Every method except deleteTable switches to the provider's default dispatcher.
     */
    private val dispatcher = dispatcherProvider.default

    private fun logError(e: Exception) {
        // An UnknownHostException is logged with a no-connectivity prefix, and every other
        // exception with an http prefix.
        when (e) {
            is UnknownHostException -> Timber.e(e, "NoConnectivityException: " + e.message)
            else -> Timber.e(e, "http: " + e.message)
        }
    }

    override suspend fun addLikeDislike(likeDislikeDTO: LikeDislikeDTO): Boolean =
        withContext(dispatcher) {
            try {
                val user = userRepository.getUserInfo()
                // Both a connected user and a non-null uid are required before any server call is
                // made.
                if (!user.isConnected || user.uid == null) return@withContext false
                val result = when (val either = apiService.putLikeDislike(user.seekToken.orEmpty(), user.uid ?: "", likeDislikeDTO)) {
                    is Either.Success -> either.value
                    is Either.Failure -> {
                        Timber.e(either.throwable)
                        null
                    }
                }
                // A Failure becomes null here, so a server rejection returns false and leaves the
                // local table unchanged.
                if (result == null) {
                    return@withContext false
                }
                // A rating of 0 removes the content's row. Any other value, including negative
                // ones, inserts the entity.
                if (likeDislikeDTO.rating == 0) {
                    likeDislikeDao.deleteLikeDislike(likeDislikeDTO.content)
                } else {
                    likeDislikeDao.insertLikeDislike(likeDislikeDTO.toLikeDislikeEntity())
                }
                true
            } catch (e: Exception) {
                logError(e)
                false
            }
        }

    override suspend fun deleteTable() {
        likeDislikeDao.deleteTable()
    }

    /**
     * Only the local table is read, with no network call; an unknown contentId gives null.
     */
    override suspend fun getLikeDislike(contentId: Int): LikeDislikeDTO? =
        withContext(dispatcher) {
            likeDislikeDao.getLikeDislike(contentId)?.toLikeDislikeDTO()
        }

    override suspend fun insertLikeDislikeList(): Boolean = withContext(dispatcher) {
        try {
            val user = userRepository.getUserInfo()
            // Only the connection is checked here, so a null uid is sent to the server as an empty
            // string.
            if (!user.isConnected) return@withContext false
            val likeDislikeList = when (val either = apiService.getLikeDislikeList(user.seekToken.orEmpty(), user.uid ?: "")) {
                is Either.Success -> either.value
                is Either.Failure -> {
                    Timber.e(either.throwable)
                    null
                }
            } ?: return@withContext false
            // The clear runs before the insert so the server list fully replaces the local rows.
            // This method does not undo the clear if the insert then throws.
            likeDislikeDao.deleteTable()
            likeDislikeDao.insertLikeDislikeList(likeDislikeList.toLikeDislikeListEntity())
            true
        } catch (e: Exception) {
            logError(e)
            false
        }
    }

}
