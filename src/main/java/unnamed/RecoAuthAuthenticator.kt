/*
 * Handles a 401 response by refreshing the recommendation token and building a retry of the
 * request with the new bearer token. authenticate checks the response chain, then blocks on
 * tryRefreshToken, which reads the stored token, calls the refresh API, saves the result and
 * returns its token string. A missing token or refresh token, a failed result or a thrown error
 * makes authenticate return null.
 */
package unnamed

import fr.telrobex.common.data.repositories.RecommendationRefreshApiService
import fr.telrobex.common.domain.models.Either
import fr.telrobex.common.domain.models.RecoRefreshToken
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import okhttp3.Request
import okhttp3.Response

class RecoAuthAuthenticator(
    private val recommendationTokenRepository: RecommendationTokenRepository,
    private val api: RecommendationRefreshApiService,
) : HttpAuthenticator, KoinAware {
    private val dispatcherProvider: DispatcherProvider by inject()
    /**
     * This is read at construction, so the injected dispatcherProvider must be resolvable when the
     * class is created.
     */
    private val ioDispatcher = dispatcherProvider.ioDispatcher

    override fun authenticate(
        route: HttpRoute?,
        response: Response,
    ): Request? {
        if (shouldGiveUp(response)) return null

        // The authenticator is synchronous, so the refresh blocks the calling thread.
        val refreshed =
            runBlocking {
                withContext(ioDispatcher) { tryRefreshToken() }
            } ?: return null

        // The old Authorization header is removed first, so the retry carries only the refreshed
        // bearer token.
        return response.request
            .newBuilder()
            .removeHeader("Authorization")
            .header("Authorization", "Bearer $refreshed")
            .build()
    }

    private suspend fun tryRefreshToken(): String? {
        val current = recommendationTokenRepository.getTokenFlow().first() ?: return null
        val refreshToken = current.refreshToken ?: return null

        val newToken =
            runCatching {
                when (val result = api.refreshRecoToken(RecoRefreshToken(refreshToken))) {
                    is Either.Success -> result.value
                    is Either.Failure -> {
                        Logger.d(result.throwable)
                        null
                    }
                }
            }.getOrNull() ?: return null

        recommendationTokenRepository.saveToken(newToken)
        return newToken.token
    }

    // Stops after one retry, or when the failure is not an authorization error.
    private fun shouldGiveUp(response: Response): Boolean = responseCount(response) >= 2 || response.code != 401

    /**
     * Counts this response and every prior one. For example, a first 401 counts 1 and is retried,
     * while a 401 to that retry counts 2 and stops.
     */
    private fun responseCount(response: Response): Int =
        generateSequence(response) { it.priorResponse }.count()

    companion object
}
