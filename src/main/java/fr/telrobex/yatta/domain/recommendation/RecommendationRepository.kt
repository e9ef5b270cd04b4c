/*
 * Contract for removing a recommended video for a user, reporting the outcome as a Boolean.
 */
package fr.telrobex.yatta.domain.recommendation

interface RecommendationRepository {
    suspend fun deleteRecommendedVideos(userPublicId: String, videoId: String): Boolean
}
