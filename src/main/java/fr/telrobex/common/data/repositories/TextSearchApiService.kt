/*
 * Retrofit endpoints for text search, one general and one for kids. Both send the term, platform
 * and podcast flag. The general search narrows results with a filters string, and the kids search
 * uses a types string.
 */
package fr.telrobex.common.data.repositories

import fr.telrobex.common.data.models.JsonSearchResult
import fr.telrobex.common.domain.models.Either
import retrofit2.http.GET
import retrofit2.http.Query

interface TextSearchApiService {
    /**
     * The Kotlin parameter is named query, but it is sent as the "term" query parameter.
     */
    @GET("/generic/search") suspend fun search(
        @Query("term") query: String,
        @Query("platform") platform: String,
        @Query("filters") filters: String,
        @Query("podcast") podcast: Boolean,
    ): Either<JsonSearchResult>

    @GET("/generic/search/kids") suspend fun searchForKids(
        @Query("term") query: String,
        @Query("platform") platform: String,
        @Query("types") types: String,
        @Query("podcast") podcast: Boolean,
    ): Either<JsonSearchResult>
}
