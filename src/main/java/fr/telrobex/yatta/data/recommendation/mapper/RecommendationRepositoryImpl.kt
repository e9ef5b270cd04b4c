/*
 * Asks the recommendation node service to delete a recommended video for a user, sending the auth
 * token given at construction, and reports the outcome as a boolean.
 */
package fr.telrobex.yatta.data.recommendation.mapper

import fr.telrobex.yatta.data.internal.api.RecommendationNodeApiService
import fr.telrobex.yatta.domain.recommendation.RecommendationRepository
import timber.log.Timber

class RecommendationRepositoryImpl(
    wsRecoNodeAuthToken: String,
    recommendationNodeApiService: RecommendationNodeApiService
) : RecommendationRepository {
    private val authToken: String = wsRecoNodeAuthToken
    private val nodeApiService: RecommendationNodeApiService = recommendationNodeApiService

    override suspend fun deleteRecommendedVideos(userPublicId: String, videoId: String): Boolean {
        return try {
            val response = nodeApiService.deleteRecommendedVideos(authToken, userPublicId, videoId)
            // Only status 200 counts as success, so 204 or any other code returns false.
            response.code() == 200
        } catch (e : Exception) {
            Timber.e(e)
            false
        }
    }
}
