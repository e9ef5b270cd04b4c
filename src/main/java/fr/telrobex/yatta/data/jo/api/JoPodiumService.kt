/*
 * Retrofit endpoints for two winter medal podium paths. Both take a platform query parameter and
 * parse into JsonJoPodium wrapped in Either.
 */
package fr.telrobex.yatta.data.jo.api

import fr.telrobex.common.domain.models.Either
import retrofit2.http.GET
import retrofit2.http.Query
import unnamed.JsonJoPodium

interface JoPodiumService {

    @GET("generic/medals/jo-hiver")
    suspend fun getJoPodiumData(
        @Query("platform") platform: String
    ): Either<JsonJoPodium>

    @GET("generic/medals/jp-hiver")
    suspend fun getJpPodiumData(
        @Query("platform") platform: String
    ): Either<JsonJoPodium>

}
