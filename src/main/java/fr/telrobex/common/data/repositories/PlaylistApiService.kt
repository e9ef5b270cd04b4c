/*
 * Declares Retrofit calls that fetch a playlist or a user's interests. The caller supplies the
 * whole URL, and each call adds platform and podcast=true query parameters. The decoded body,
 * which may be empty, comes back wrapped in Either.
 */
package fr.telrobex.common.data.repositories

import fr.telrobex.common.data.models.JsonSection
import fr.telrobex.common.domain.models.Either
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query
import retrofit2.http.Url

interface PlaylistApiService {

    @GET
    suspend fun getPlaylist(
        @Url url: String,
        @Query("platform") platform: String,
        @Query("podcast") podcast: Boolean = true,
    ): Either<JsonSection.JsonPlaylist?>

    @GET
    suspend fun getInterests(
        @Url url: String,
        @Header("X-Auth-Token") authToken: String,
        @Query("platform") platform: String,
        @Query("podcast") podcast: Boolean = true,
    ): Either<JsonSection.JsonPlaylistInterests?>
}
