/*
 * Adds a bearer Authorization header to each outgoing request, using the first token the
 * recommendation token repository emits; with no token, or a null token string, the request goes
 * out without the header.
 */
package unnamed

import fr.telrobex.common.domain.models.RecoToken
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.runBlocking
import okhttp3.Response

class RecoAuthInterceptor(
    private val recommendationTokenRepository: RecommendationTokenRepository,
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        // runBlocking holds the calling network thread until the flow emits once; firstOrNull
        // gives null if the flow completes empty.
        val token: RecoToken? =
            runBlocking {
                recommendationTokenRepository.recoToken()
                    .firstOrNull()
            }
        val request = chain.request()
        val url = request.url.newBuilder().build()

        val finalRequest = request
            .newBuilder()
            .url(url)
        token?.token?.let { finalRequest.addHeader("Authorization", "Bearer $it") }

        return chain.proceed(finalRequest.build())
    }

    companion object
}
