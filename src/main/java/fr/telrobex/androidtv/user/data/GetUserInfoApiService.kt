/*
 * Declares a Retrofit GET /user-info call that sends a token in the Authorization header and
 * returns the raw Response, so both status and body can be inspected. The nested Builder gets a
 * client for a base URL from RetrofitFactory and binds this interface to it.
 */
package fr.telrobex.androidtv.user.data

import fr.telrobex.androidtv.user.model.SfrUserInfoResponse
import fr.telrobex.common.network.RetrofitFactory
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header

internal interface GetUserInfoApiService {
    @GET("/user-info")
    suspend fun getUserInfo(
        @Header("Authorization") token: String
    ): Response<SfrUserInfoResponse>

    class Builder {

        companion object {
            /**
             * Used as both the connection and the socket timeout, so each may wait up to 20
             * seconds.
             */
            private const val TIMEOUT_MS = 20_000
            private const val APP_ID = "YOUR_APP_ID"
        }

        fun getService(
            retrofitFactory: RetrofitFactory,
            baseUrl: String,
        ): GetUserInfoApiService {
            val retrofit = retrofitFactory.create(
                baseUrl = baseUrl,
                connectionTimeoutMillis = TIMEOUT_MS.toLong(),
                socketTimeoutMillis = TIMEOUT_MS.toLong(),
            )
            return retrofit.create(GetUserInfoApiService::class.java)
        }
    }
}
