package fr.telrobex.common.data.repositories

import fr.telrobex.common.data.models.JsonContentPage
import fr.telrobex.common.data.transformers.JsonSectionTransformer
import fr.telrobex.common.domain.models.Either
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import unnamed.ProgramReplayRepository

class ProgramReplayRepositoryImpl(
    private val api: ProgramReplayApiService,
    private val transformer: JsonSectionTransformer,
    private val platform: String,
) : ProgramReplayRepository {

    companion object

    interface ProgramReplayApiService {
        /**
         * contentId fills the taxonomy path segment. The filter string is sent whole as one
         * filters query value; it is not split or checked here.
         */
        @GET("/generic/taxonomy/{contentId}/contents")
        suspend fun getProgramContentReplayPage(
            @Path("contentId") contentId: String,
            @Query("platform") platform: String,
            @Query("filters") filter: String,
        ): Either<JsonContentPage?>
    }
}
