/*
 * Declares the Retrofit calls that fetch playback tokens and DRM tokens, all built by getService
 * on one adapter from RetrofitUtil with a fixed base URL, two timeout values and a date format.
 * Every method is a suspend function, so callers must run it in a coroutine.
 */
package fr.telrobex.player.webservice.service.token

import android.content.Context
import fr.telrobex.player.util.RetrofitUtil
import fr.telrobex.player.webservice.model.gateway.TokenBody
import fr.telrobex.player.webservice.model.gateway.TokenResponse
import fr.telrobex.player.webservice.model.token.Token
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

@Suppress("unused")
interface TokenizerWebService {
    companion object {
        /**
         * Each call builds a new adapter and service instance. Logging is off.
         */
        fun getService(context: Context): TokenizerWebService {
            return RetrofitUtil.buildRestAdapter(
                context,
                "https://token-auth.example/",
                30000,
                20000,
                logActive = false,
                dateFormat = "dd-MM-yyyy HH:mm:ss"
            ).create(TokenizerWebService::class.java)
        }
    }

    @GET
    suspend fun getToken(@Url tokenUrl: String, @Query(value = "url", encoded = true) videoUrl: String?): Token

    /**
     * The relative path resolves against the base URL, and format defaults to "json" unless the
     * caller passes another value.
     */
    @GET("/esi/TA")
    suspend fun getDefaultToken(
        @Query(value = "url", encoded = true) url: String?,
        @Query(value = "format") format: String = "json"
    ): Token

    /**
     * Returns Response rather than the bare body, so a non-2xx reply reaches the caller with its
     * status code instead of throwing as the Token calls do.
     */
    @POST
    suspend fun getDrmToken(@Url url: String?, @Body tokenBody: TokenBody): Response<TokenResponse>
}
