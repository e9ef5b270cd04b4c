/*
 * Declares a Retrofit endpoint that posts recommendation events as JSON, and a Koin-backed builder
 * that creates the service for a given base URL. Callers get a service from Builder.getService,
 * then call events with an authorization header value.
 */
package fr.telrobex.androidtv.common.data

import fr.telrobex.androidtv.common.core.SendRecoEventRequest
import fr.telrobex.common.network.RetrofitFactory
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST

interface RecommendationApiService {

    /**
     * The platform query string is part of the constant path, so every event request carries it.
     */
    @POST("/v1/events$PLATFORM_TV_PARAM")
    @Headers(CONTENT_TYPE_HEADER)
    suspend fun events(
        @Header("Authorization") authorizationHeader: String,
        @Body sendRecoEventRequest: SendRecoEventRequest
    ): Response<Void>

    class Builder : KoinComponent {

        private val retrofitFactory: RetrofitFactory by inject()

        // The base URL comes from the caller, while the user agent is always the constant below.
        fun getService(wsRecoNodeUrl: String): RecommendationApiService =
            retrofitFactory
                .create(baseUrl = wsRecoNodeUrl, userAgent = USER_AGENT_VALUE)
                .create(RecommendationApiService::class.java)
    }

    companion object {
        const val USER_AGENT_VALUE = "ftv_appstv_android"
        const val CONTENT_TYPE_HEADER = "Content-Type: application/json"
        const val PLATFORM_TV_PARAM = "?platform=apps_tv"
    }
}
