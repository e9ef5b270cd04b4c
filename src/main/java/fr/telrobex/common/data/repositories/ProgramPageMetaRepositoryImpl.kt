/*
 * Loads a program's meta page with its tabs through the nested Retrofit service and hands the JSON
 * to ProgramPageTransformer. Any exception is logged and reported as null.
 */
package fr.telrobex.common.data.repositories

import fr.telrobex.common.data.models.JsonPageWithTabs
import fr.telrobex.common.data.transformers.ProgramPageTransformer
import fr.telrobex.common.data.utils.logException
import fr.telrobex.common.domain.PageWithTabs
import fr.telrobex.common.domain.repositories.ProgramPageMetaRepository
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

class ProgramPageMetaRepositoryImpl(
    private val api: ProgramPageMetaApiService,
    private val programPageTransformer: ProgramPageTransformer,
    private val platform: String
) : ProgramPageMetaRepository {

    override suspend fun getProgramTabs(programCode: String): PageWithTabs.ProgramWithMeta? {
        return try {
            val page = api.getProgramTabs(programCode, platform)
            programPageTransformer.transform(page)
        } catch (e: Exception) {
            logException(e)
            null
        }
    }

    /**
     * The programCode passed by getProgramTabs fills the programId path segment, and the platform
     * goes in the query.
     */
    interface ProgramPageMetaApiService {

        @GET("/apps/program/meta/{programId}")
        suspend fun getProgramTabs(@Path("programId") programId: String, @Query("platform") platform: String): JsonPageWithTabs.JsonProgramPage

    }

}
