/*
 * Retries requests rejected with HTTP 401 by refreshing the recommendation token. When OkHttp
 * reports a 401, authenticate first checks the retry limit. It then blocks on the IO dispatcher
 * while loadAccessToken reads the stored refresh token, exchanges it through the refresh API and
 * saves the result. The original request is then rebuilt with the new Bearer token; returning null
 * lets the 401 reach the caller.
 */
package fr.telrobex.common.data.repositories

import fr.telrobex.common.domain.models.Either
import fr.telrobex.common.domain.models.RecoRefreshToken
import fr.telrobex.common.domain.repositories.RecommendationTokenRepository
import fr.telrobex.common.provider.DispatcherProvider
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import timber.log.Timber

internal class RecoAuthAuthenticator(
    private val recommendationTokenRepository: RecommendationTokenRepository,
    private val api: RecommendationRefreshApiService
) : Authenticator, KoinComponent {

    private val dispatcherProvider: DispatcherProvider by inject()

    /**
     * Resolved at construction, so Koin must already provide a DispatcherProvider when this class
     * is created.
     */
    private val ioDispatcher: CoroutineDispatcher = dispatcherProvider.io

    companion object {
        private const val AUTHORIZATION_HEADER = "Authorization"
        private const val TOKEN_PREFIX = "Bearer "
        /**
         * With a limit of 2, the first 401 gets one refresh and retry, and a 401 on that retry
         * gives up.
         */
        private const val MAX_ATTEMPTS = 2
    }

    /**
     * Counts this response and all of its prior responses.
     */
    private fun countPriorResponses(response: Response): Int {
        // Starts at 1 to count the given response itself: a first 401 with no prior response
        // counts 1, and a 401 on the retried request counts 2.
        var result = 1
        var priorResponse = response.priorResponse
        while (priorResponse != null) {
            result++
            priorResponse = priorResponse.priorResponse
        }
        return result
    }

    /**
     * Checks if the authenticator has reached its maximum retry count.
     *
     * Stops authentication after [MAX_ATTEMPTS] or if the response is not 401.
     */
    private fun shouldGiveUp(response: Response): Boolean =
        countPriorResponses(response) >= MAX_ATTEMPTS || response.code != 401

    /**
     * Yields null when there is no stored token or refresh token, when the API returns Failure
     * (logged), or when the call throws; otherwise it saves the whole refreshed value and returns
     * its token.
     */
    private suspend fun loadAccessToken(): String? =
        recommendationTokenRepository.getStoredRecoToken().firstOrNull()?.refreshToken
            ?.let { refreshToken ->
                runCatching {
                    when (val result = api.refreshRecoToken(RecoRefreshToken(refreshToken))) {
                        is Either.Success -> result.value
                        is Either.Failure -> {
                            Timber.e(result.throwable)
                            null
                        }
                    }
                }.getOrNull()
            }?.also { recommendationTokenRepository.saveRecoToken(it) }
            ?.token

    override fun authenticate(route: Route?, response: Response): Request? {
        if (shouldGiveUp(response)) return null
        // runBlocking is needed because OkHttp calls authenticate synchronously.
        val token = runBlocking { withContext(ioDispatcher) { loadAccessToken() } } ?: return null

        return response
            .request
            .newBuilder()
            .removeHeader(AUTHORIZATION_HEADER)
            .addHeader(AUTHORIZATION_HEADER, "$TOKEN_PREFIX$token")
            .build()
    }
}
