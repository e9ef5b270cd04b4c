/*
 * Declares suspending Retrofit calls for interests: public taxonomy and interests pages chosen by
 * platform, and per-user interests read and written with an X-Auth-Token header, each result
 * wrapped in Either.
 */
package fr.telrobex.yatta.data.internal.api

import fr.telrobex.common.data.models.JsonPage
import fr.telrobex.common.data.models.JsonSection
import fr.telrobex.common.data.models.JsonTaxomonies
import fr.telrobex.common.data.models.UserInterestsUpdateRequest
import fr.telrobex.common.domain.models.Either
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

interface InterestsApiService {
    /**
     * The taxonomy value is percent-encoded into the path, so "sport" requests
     * /generic/taxonomy/sport/mea?platform=…, and the leading slash resolves it from the host
     * root.
     */
    @GET("/generic/taxonomy/{taxonomy}/mea")
    suspend fun getUserTaxonomy(
        @Path("taxonomy") taxonomy: String,
        @Query("platform") platform: String,
    ): Either<JsonSection.JsonPlaylist>

    @GET("/generic/interests")
    suspend fun getPage(
        @Query("platform") platform: String,
    ): Either<JsonPage.JsonInterestsPage>

    /**
     * There is no path template, so the whole request address comes from the url argument, with
     * the platform query appended.
     */
    @GET
    suspend fun getUserInterestsCategories(
        @Url url: String,
        @Header("X-Auth-Token") token: String,
        @Query("platform") platform: String,
    ): Either<JsonPage.JsonCategoryInterestsPage>

    @GET("/interests/{userId}")
    @Headers("Content-Type: application/json")
    suspend fun getInterestsUser(
        @Header("X-Auth-Token") token: String,
        @Path("userId") userId: String
    ): Either<JsonTaxomonies>

    /**
     * This uses the same path as the read above, and the request body is serialized by the
     * configured converter.
     */
    @PUT("/interests/{userId}")
    @Headers("Content-Type: application/json")
    suspend fun setInterestsUser(
        @Header("X-Auth-Token") token: String,
        @Path("userId") userId: String,
        @Body request: UserInterestsUpdateRequest
    ): Either<JsonTaxomonies>
}
