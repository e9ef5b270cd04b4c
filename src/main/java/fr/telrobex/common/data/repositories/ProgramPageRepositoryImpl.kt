/*
 * Fetches a program page for the configured platform through the Retrofit service below and
 * converts it with the page transformer. The network call and the conversion are guarded
 * separately, and an exception in either is logged and becomes null. So callers get either a
 * ProgramPage or null, never an exception, and a failed fetch never reaches the transformer.
 */
package fr.telrobex.common.data.repositories

import fr.telrobex.common.data.models.JsonPage
import fr.telrobex.common.data.transformers.JsonPageTransformer
import fr.telrobex.common.data.utils.logException
import fr.telrobex.common.domain.Page
import fr.telrobex.common.domain.repositories.ProgramPageRepository
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

class ProgramPageRepositoryImpl(
    private val api: ProgramPageApiService,
    private val pageTransformer: JsonPageTransformer,
    private val platform: String,
) : ProgramPageRepository {

    // Retrieves a program page
    override suspend fun getProgramPage(programId: String): Page.ProgramPage? {
        return try {
            api.getProgramPage(programId, platform)
        } catch (e: Exception) {
            logException(e)
            null
        }?.let {
            try {
                // If the transformer returns anything that is not a ProgramPage, this cast throws,
                // and the catch below turns that into null.
                pageTransformer.getPage(it) as Page.ProgramPage
            } catch (e: Exception) {
                logException(e)
                null
            }
        }
    }

    // API service for program pages
    interface ProgramPageApiService {
        @GET("/apps/program/{programId}")
        suspend fun getProgramPage(
            @Path("programId") programId: String,
            @Query("platform") platform: String,
        ): JsonPage.JsonProgramPage
    }
}
