/*
 * Wraps a recommendation API service and turns each call's Either result into a return value or a
 * debug log. Token requests send fixed user credentials and map the response into a RecoToken. The
 * event, delete and live-event calls pass their inputs through and discard the success value.
 * Failures never propagate: they are logged through AppLogger.d, and the caller gets null or
 * nothing.
 */
package unnamed

import fr.telrobex.common.data.models.JsonRecommendationUserInfo
import fr.telrobex.common.data.repositories.RecommendationApiService
import fr.telrobex.common.domain.models.Either
import fr.telrobex.common.domain.models.RecoToken
import fr.telrobex.common.domain.models.RecommendationEvent
import fr.telrobex.common.domain.models.RecommendationLiveVideoEvent
import fr.telrobex.common.domain.models.RecommendationUserInfo

class RecommendationRepositoryImpl(api: RecommendationApiService) : RecommendationRepository {

    private val apiService = api

    /**
     * Built once per repository and copied into a new JsonRecommendationUserInfo on every
     * getAuthRecoToken call.
     */
    private val userInfo = RecommendationUserInfo(
        "reco-app-user", "RECO_PASSWORD_PLACEHOLDER"
    )

    companion object {
        private const val VALUE_FIELD_NAME = "value"

    }

    override suspend fun getAuthRecoToken(): RecoToken? {
        val params = JsonRecommendationUserInfo(
            userInfo.username,
            userInfo.password
        )

        when (val result = apiService.getRecoToken(params)) {
            is Either.Success -> {
                // A success whose value is null also yields null, the same result as a failure, so
                // callers cannot tell the two cases apart.
                return result.value?.let {
                    RecoToken(
                        it.token,
                        it.refreshtoken,
                        it.maxAge
                    )
                }
            }
            is Either.Failure -> AppLogger.d(result.throwable)
        }
        // Reached only after a Failure, because the Success branch returns.
        return null
    }

    override suspend fun sendRecoEvent(recoEvent: RecommendationEvent) {
        val userPublicId = recoEvent.userPublicId
        val contentId = recoEvent.contentId
        // The request body is a one-entry map under the "value" key; for example, a value of 5 is
        // sent as {"value": 5}.
        val body = mapOf(VALUE_FIELD_NAME to recoEvent.value)

        when (val result = apiService.sendRecoEvent(userPublicId, contentId, body)) {
            is Either.Success -> result.value
            is Either.Failure -> AppLogger.d(result.throwable)
        }
    }

    override suspend fun deleteRecoContent(recoEvent: RecommendationEvent) {
        val userPublicId = recoEvent.userPublicId
        val contentId = recoEvent.contentId


        when (val result = apiService.deleteRecommendation(userPublicId, contentId)) {
            is Either.Success -> result.value
            is Either.Failure -> AppLogger.d(result.throwable)
        }
    }

    override suspend fun sendRecoLiveEvent(recoEvent: RecommendationLiveVideoEvent) {
        when (val result = apiService.sendRecoLiveEvent(recoEvent)) {
            is Either.Success -> result.value
            is Either.Failure -> AppLogger.d(result.throwable)
        }
    }
}
