/*
 * Declares the single registration call, posting a UserRegisterDTO under the app path segment and
 * expecting a RoomToken back.
 */
package fr.telrobex.login.core.data.register.web

import fr.telrobex.login.core.data.model.RoomToken
import fr.telrobex.login.core.data.model.api.UserRegisterDTO
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.Call

interface UserRegisterApiService {

    @POST("/v3/{app}/user/register")
    fun postRegister(@Path("app") app: String, @Body userRegistering: UserRegisterDTO): Call<RoomToken>

}
