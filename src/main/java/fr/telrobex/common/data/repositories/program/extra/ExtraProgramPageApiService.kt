/*
 * Fetches a program page from a URL that the caller supplies through @Url, in place of a fixed
 * path.
 */
package fr.telrobex.common.data.repositories.program.extra

import fr.telrobex.common.data.models.JsonPage
import fr.telrobex.common.domain.models.Either
import retrofit2.http.GET
import retrofit2.http.Url

interface ExtraProgramPageApiService {

    @GET
    suspend fun getPage(
        @Url url: String,
    ): Either<JsonPage.JsonProgramPage>

}
