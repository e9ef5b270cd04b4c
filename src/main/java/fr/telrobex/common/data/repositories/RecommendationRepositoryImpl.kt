/*
 * Wraps a recommendation API service. It fetches an auth token using fixed credentials, and it
 * sends, live-sends or deletes recommendation events. Each API call returns an Either. Failures
 * are logged through Timber and not rethrown, so only getAuthRecoToken reports failure to callers,
 * by returning null.
 */
package fr.telrobex.common.data.repositories

import fr.telrobex.common.data.models.JsonRecommendationUserInfo
import fr.telrobex.common.domain.RecommendationRepository
import fr.telrobex.common.domain.models.Either
import fr.telrobex.common.domain.models.RecoToken
import fr.telrobex.common.domain.models.RecommendationEvent
import fr.telrobex.common.domain.models.RecommendationLiveVideoEvent
import fr.telrobex.common.domain.models.RecommendationUserInfo
import timber.log.Timber

internal class RecommendationRepositoryImpl(
    private val api: RecommendationApiService
) : RecommendationRepository {

    /**
     * These credentials are fixed when the object is built and are reused on every token request.
     */
    private val userInfo = RecommendationUserInfo("RECO_USERNAME_PLACEHOLDER", "RECO_PASSWORD_PLACEHOLDER")

    override suspend fun getAuthRecoToken(): RecoToken? {
        val params = JsonRecommendationUserInfo(userInfo.username, userInfo.password)

        // On success, the token, refresh token and maxAge fields are copied into the domain
        // RecoToken.
        return when (val result = api.getRecoToken(params)) {
            is Either.Success -> result.value.let {
                RecoToken(it.token, it.refreshtoken, it.maxAge)
            }
            is Either.Failure -> null.also {
                Timber.e(result.throwable)
            }
        }
    }

    override suspend fun sendRecoEvent(recoEvent: RecommendationEvent) {
        // The event value is sent as a one-entry map, so a value of 5 becomes {"value": 5}.
        val valueMap = mapOf<String, Int>(VALUE_KEY to recoEvent.value)

        // The success value is discarded, so callers cannot tell whether the send worked.
        when(val result = api.sendRecoEvent(recoEvent.userPublicId, recoEvent.contentId, valueMap)) {
            is Either.Success -> result.value
            is Either.Failure -> Timber.e(result.throwable)
        }
    }

    override suspend fun sendRecoLiveEvent(recoEvent: RecommendationLiveVideoEvent) {
        when(val result = api.sendRecoLiveEvent(recoEvent)) {
            is Either.Success -> result.value
            is Either.Failure -> Timber.e(result.throwable)
        }
    }

    override suspend fun deleteRecoContent(recoEvent: RecommendationEvent) {
        when (val result = api.deleteRecommendation(recoEvent.userPublicId, recoEvent.contentId)) {
            is Either.Success -> result.value
            is Either.Failure -> Timber.e(result.throwable)
        }
    }

    companion object {
        private const val VALUE_KEY = "value"
    }
}
