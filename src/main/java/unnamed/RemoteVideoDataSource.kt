/*
 * Sends player recommendation events to the recommendation node service: recoEvent maps the event
 * to a request, sends it with the stored auth token and reports the outcome as a boolean.
 */
package unnamed

import fr.telrobex.yatta.data.internal.api.RecommendationNodeApiService
import fr.telrobex.yatta.data.internal.api.RetrofitApiService

internal class RemoteVideoDataSource(
    private val wsRecoNodeAuthToken: String,
    private val retrofitApiService: RetrofitApiService,
    private val recommendationNodeApiService: RecommendationNodeApiService,
    private val videoEntityBroadcastMapper: RecommendationRepository2,
    private val recommendationRequestMapper: PlayerRecoEventMapper
) : RecommendationDataSource2 {

    override suspend fun recoEvent(playerRecoEvent: PlayerRecoEvent): Boolean {
        return try {
            val request = recommendationRequestMapper.toPlayerEvent(playerRecoEvent)

            // Only status 204 counts as success, so any other status, including 200, gives false.
            recommendationNodeApiService.events(wsRecoNodeAuthToken, request).code() == 204
        } catch (e: Exception) {
            AppLogger.d(e)
            false
        }
    }

    companion object
}
