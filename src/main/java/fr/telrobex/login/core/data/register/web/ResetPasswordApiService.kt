/*
 * Declares the two POST calls of password recovery, both under the app path segment and both
 * answered with a ResponseApi: one sends a mail body to start a forgotten-password request, the
 * other sends the new password.
 */
package fr.telrobex.login.core.data.register.web

import fr.telrobex.login.core.data.model.api.ResetPasswordWithFromMailDTO
import fr.telrobex.login.core.data.model.api.ResetPasswordWithNewPasswordDTO
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.Call

interface ResetPasswordApiService {
    @POST("/v3/{app}/user/forgot-password")
    fun postNewPasswordForThisEmail(@Path("app") app: String, @Body body: ResetPasswordWithFromMailDTO): Call<ResponseApi>

    @POST("/v3/{app}/user/reset-password")
    fun postResetPasswordWithThisPassword(@Path("app") app: String, @Body body: ResetPasswordWithNewPasswordDTO): Call<ResponseApi>
}
