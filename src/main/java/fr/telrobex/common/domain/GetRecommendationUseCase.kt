/*
 * Fetches a user's recommended playlist section from the playlist repository, running the call on
 * the injected dispatcher.
 */
package fr.telrobex.common.domain

import fr.telrobex.common.domain.repositories.PlaylistRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class GetRecommendationUseCase(
    private val repository: PlaylistRepository,
    private val dispatcher: CoroutineDispatcher
) {
    /**
     * withContext suspends the caller until the repository returns, so a caller on the main thread
     * does not block.
     */
    suspend fun getRecommendations(userId: String): Section.Playlist =
        withContext(dispatcher) { repository.getRecommendations(userId) }
}
