/*
 * Suspending Retrofit POST calls for code login; each offer argument fills the {offer} path
 * segment, so callers need a coroutine.
 */
package fr.telrobex.login.core.data.loginwithcode

import fr.telrobex.login.core.data.model.api.JsonToken
import fr.telrobex.login.core.data.model.api.LoginCode
import fr.telrobex.login.core.data.model.api.ScanCodeRequest
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

interface LoginWithCodeApi {

    @POST("/v3/{offer}/user/login/code")
    suspend fun getLoginWithCode(
        @Path("offer") offer: String,
    ): LoginCode

    /**
     * Posts the scan request as the body to the status endpoint, yielding a JsonToken.
     */
    @POST("/v3/{offer}/user/login/status")
    suspend fun scanApiLogin(
        @Path("offer") offer: String,
        @Body scanCodeRequest: ScanCodeRequest,
    ): JsonToken
}
