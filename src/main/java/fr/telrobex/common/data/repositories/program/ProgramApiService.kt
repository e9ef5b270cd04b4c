/*
 * Retrofit endpoint that loads a program page by id. Unlike most services here, it sends only a
 * platform query and no podcast flag.
 */
package fr.telrobex.common.data.repositories.program

import fr.telrobex.common.data.models.JsonPage
import fr.telrobex.common.domain.models.Either
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface ProgramApiService {

    @GET("/apps/program/{programId}")
    suspend fun getProgram(
        @Path("programId") programId: String,
        @Query("platform") platform: String,
    ): Either<JsonPage.JsonProgramPage>

}
