/*
 * Declares the login POST, which returns a JsonToken through a Call, and the email search, which
 * is a suspend function returning the JsonSearchEmail body directly and so must be called from a
 * coroutine.
 */
package fr.telrobex.login.core.data.register.web

import fr.telrobex.login.core.data.model.api.EmailBodyDTO
import fr.telrobex.login.core.data.model.api.JsonSearchEmail
import fr.telrobex.login.core.data.model.api.JsonToken
import fr.telrobex.login.core.data.model.api.UserLoginDTO
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.Call

interface UserLoginApiService {
    @POST("/v3/{app}/user/login")
    fun postConnecting(@Path("app") app: String, @Body connectUser: UserLoginDTO): Call<JsonToken>

    @POST("/v3/{app}/user/search-email")
    suspend fun searchEmail(@Path("app") app: String, @Body email: EmailBodyDTO): JsonSearchEmail
}
