/*
 * Declares the profile calls: a GET that returns the User for an id, and a PUT that sends a
 * UserModificationDTO and gets a ResponseApi back. Both need the refresh token and access token
 * headers plus the app and userId path segments.
 */
package fr.telrobex.login.core.data.register.web

import fr.telrobex.login.core.data.model.User
import fr.telrobex.login.core.data.model.api.UserModificationDTO
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path
import retrofit2.Call
import retrofit2.http.PUT

interface UserApiService {
    @GET("/v3/{app}/user/get-info/{userId}")
    fun getUser(
        @Header("X-Refresh-Token") refreshToken: String,
        @Header("Authorization") accessToken: String,
        @Path("app") app: String,
        @Path("userId") userId: String
    ): Call<User>

    @PUT("/v3/{app}/user/update-profile/{userId}")
    fun modifyUser(
        @Header("X-Refresh-Token") refreshToken: String,
        @Header("Authorization") accessToken: String,
        @Path("app") app: String,
        @Path("userId") userId: String,
        @Body user: UserModificationDTO
    ): Call<ResponseApi>
}
