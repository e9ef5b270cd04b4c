/*
 * Declares Retrofit calls that keep a session alive under the app and userId path segments, each
 * answered with a RoomToken: extending token validity, obtaining new tokens, and logging out.
 * Every call sends the refresh token in the X-Refresh-Token header.
 */
package fr.telrobex.login.core.data.register.local

import fr.telrobex.login.core.data.model.RoomToken
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path
import retrofit2.Call

interface TokenRenewApiService {
    @GET("/v3/{app}/user/remember-me/{userId}")
    fun updateTokenValidity(
        @Header("X-Refresh-Token") refreshToken: String,
        @Header("Authorization") accessToken: String,
        @Path("app") app: String,
        @Path("userId") userId: String
    ): Call<RoomToken>

    /**
     * Only this call leaves out the Authorization header, so it works with the refresh token
     * alone.
     */
    @GET("/v3/{app}/user/reconnect/{userId}")
    fun getRenewTokens(
        @Header("X-Refresh-Token") refreshToken: String,
        @Path("app") app: String,
        @Path("userId") userId: String
    ): Call<RoomToken>

    @GET("/v3/{app}/user/logout/{userId}")
    fun getLogoutUser(
        @Header("X-Refresh-Token") refreshToken: String,
        @Header("Authorization") accessToken: String,
        @Path("app") app: String,
        @Path("userId") userId: String
    ): Call<RoomToken>
}
