/*
 * Attaches the stored recommendation token as a Bearer Authorization header to each outgoing
 * request. The token is read from the repository's flow by blocking the calling OkHttp thread for
 * every request.
 */
package fr.telrobex.common.data.repositories

import fr.telrobex.common.domain.models.RecoToken
import fr.telrobex.common.domain.repositories.RecommendationTokenRepository
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.Response

internal class RecoAuthInterceptor(
    private val recommendationTokenRepository: RecommendationTokenRepository,
) : Interceptor {

    companion object {
        const val AUTHORIZATION_HEADER = "Authorization"
        const val TOKEN_PREFIX = "Bearer "
    }


    override fun intercept(chain: Interceptor.Chain): Response {
        val token: RecoToken? =
            runBlocking { recommendationTokenRepository.getStoredRecoToken().firstOrNull() }
        val request = chain.request()
        // The URL is rebuilt without changes, so the request keeps its original address.
        val newUrl = request.url.newBuilder().build()
        val builder = request
            .newBuilder()
            .url(url = newUrl)
        // With no stored token, or a null token field, the request goes out without an
        // Authorization header.
        token?.token?.let { builder.addHeader(AUTHORIZATION_HEADER, "$TOKEN_PREFIX$it") }
        return chain.proceed(builder.build())
    }

}
