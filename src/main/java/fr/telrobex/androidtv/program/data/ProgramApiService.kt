/*
 * Declares the HTTP call that fetches one program page, built from the source and programPath path
 * segments plus query parameters.
 */
package fr.telrobex.androidtv.program.data

import fr.telrobex.common.data.models.JsonPage
import fr.telrobex.common.domain.models.Either

import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface ProgramApiService {
    /**
     * Retrofit leaves null filters, sort or size out of the query string.
     */
    @GET("/{source}/program/{programPath}")
    suspend fun getProgram(
        @Path("source") source: String,
        @Path("programPath") program: String,
        @Query("platform") platform: String,
        @Query("filters") filters: String? = null,
        @Query("sort") sort: String? = null,
        @Query("size") size: Int? = null,
    ): Either<JsonPage.JsonProgramPage>
}
