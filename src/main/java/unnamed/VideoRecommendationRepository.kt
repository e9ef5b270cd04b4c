/*
 * Checks video access by calling recommendationNodeApiService with the stored token, and turns the
 * HTTP result into a yes-or-no answer.
 */
package unnamed

import fr.telrobex.yatta.data.internal.api.RecommendationNodeApiService

class VideoRecommendationRepository(
    private val wsRecoNodeAuthToken: String,
    private val recommendationNodeApiService: RecommendationNodeApiService
) : VideoAccessChecker {
    override suspend fun hasVideoAccess(userPublicId: String, videoId: String): Boolean {
        return try {
            val response = recommendationNodeApiService.deleteRecommendedVideos(
                wsRecoNodeAuthToken,
                userPublicId,
                videoId
            )
            // Only an exact 200 counts as access. Any other status, including other 2xx codes,
            // returns false.
            response.code() == 200
        } catch (ex: Exception) {
            Logger.d(ex)
            false
        }
    }
}
