/*
 * Implements ProgramPageMetaRepository on top of a nested Retrofit interface for program metadata.
 * The constructor takes that API, a ProgramPageTransformer, the platform string and a
 * DispatcherProvider, and keeps the provider's default dispatcher in a field.
 */
package fr.telrobex.common.data.repositories.program.metadata

import fr.telrobex.common.data.transformers.ProgramPageTransformer
import fr.telrobex.common.domain.models.Either
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import unnamed.DispatcherProvider
import unnamed.ProgramPageMetaRepository

class ProgramPageMetaRepositoryImpl(
    private val api: ProgramPageMetaApiService,
    private val programPageTransformer: ProgramPageTransformer,
    private val platform: String,
    private val dispatcherProvider: DispatcherProvider
) : ProgramPageMetaRepository {

    /**
     * Read once at construction, so later changes to dispatcherProvider.default are not seen here.
     */
    private val defaultDispatcher = dispatcherProvider.default


    /**
     * getProgramTabs returns Either<Any>, so the response body has no typed model at this level.
     */
    interface ProgramPageMetaApiService {
        @GET("/apps/program/meta/{programId}")
        suspend fun getProgramTabs(
            @Path("programId") programId: String,
            @Query("platform") platform: String,
            @Query("podcast") podcast: Boolean
        ): Either<Any>
    }
}
