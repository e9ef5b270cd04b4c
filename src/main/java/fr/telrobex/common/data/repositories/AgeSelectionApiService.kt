/*
 * Declares two suspending Retrofit GET calls, one for a kids page and one for the age-selection
 * list. Each call sends the platform as a query and returns the decoded body or a failure inside
 * Either.
 */
package fr.telrobex.common.data.repositories

import fr.telrobex.common.data.models.JsonSection
import fr.telrobex.common.data.models.JsonAgeSelectionResponse
import fr.telrobex.common.domain.models.Either
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface AgeSelectionApiService {

    /**
     * This is the same generic/page endpoint that GenericPageApiService calls, and it decodes to
     * the same playlist list.
     */
    @GET("/generic/page/{path_url}")
    suspend fun getKidsPage(
        @Path("path_url") path: String,
        @Query("platform") platform: String,
    ): Either<List<JsonSection.JsonPlaylist>>

    @GET("/smarttv_okoo/age_selection")
    suspend fun getAgeSelectionList(
        @Query("platform") platform: String,
    ): Either<JsonAgeSelectionResponse>
}
