/*
 * Declares the Retrofit call that completes a user's registration by POSTing a prebuilt body to a
 * per-app, per-user path, with both tokens sent as headers.
 */
package fr.telrobex.login.core.data.catchupform

import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import fr.telrobex.login.core.data.register.web.ResponseApi

interface CatchUpFormApiService {
    /**
     * Retrofit fills {app} and {userId} from appProduct and userId, and sends both header values
     * exactly as passed.
     */
    @POST("/v3/{app}/user/finalize-registration/{userId}")
    fun finalizeRegistration(
        @Header("X-Refresh-Token") refreshToken: String,
        @Header("Authorization") accessToken: String,
        @Path("app") appProduct: String,
        @Path("userId") userId: String,
        @Body body: RequestBody
    ): Call<ResponseApi>
}
