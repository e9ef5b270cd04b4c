package fr.telrobex.login.core.data.register.web

import fr.telrobex.login.core.data.model.api.ResetPasswordWithFromMailDTO
import fr.telrobex.login.core.data.model.api.ResetPasswordWithNewPasswordDTO
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path
import unnamed.ApiResult

/**
 * Both calls type the response body as Any, so no field of it is read through this interface.
 */
interface ResetPasswordApiService {
    @POST("/v3/{app}/user/forgot-password")
    suspend fun postNewPasswordForThisEmail(@Path("app") app: String, @Body body: ResetPasswordWithFromMailDTO): ApiResult<Any>

    @POST("/v3/{app}/user/reset-password")
    suspend fun postResetPasswordWithThisPassword(@Path("app") app: String, @Body body: ResetPasswordWithNewPasswordDTO): ApiResult<Any>
}
