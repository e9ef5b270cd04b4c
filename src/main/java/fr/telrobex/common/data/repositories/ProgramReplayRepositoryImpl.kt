/*
 * Fetches the replay contents of one taxonomy entry and converts them to a domain content page.
 * Each request passes the replay filter together with the platform. The decoded page, when
 * present, goes through the section transformer.
 */
package fr.telrobex.common.data.repositories

import fr.telrobex.common.domain.repositories.ProgramReplayRepository
import fr.telrobex.common.data.models.JsonContentPage
import fr.telrobex.common.data.transformers.JsonSectionTransformer
import fr.telrobex.common.domain.models.Either
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import fr.telrobex.common.domain.Contents
import timber.log.Timber

class ProgramReplayRepositoryImpl(
    private val api: ProgramReplayApiService,
    private val transformer: JsonSectionTransformer,
    private val platform: String,
) : ProgramReplayRepository {

    /**
     * Failures are logged and returned as null, like a missing page.
     */
    override suspend fun getProgramContentReplayPage(contentId: String): Contents.ContentPage? {
        // Unlike the debug logging in the other repositories, failures here are logged at error
        // level.
        val page: JsonContentPage? = when (val either = api.getProgramContentReplayPage(contentId, platform, REPLAY_FILTER)) {
            is Either.Success -> either.value
            is Either.Failure -> {
                Timber.e(either.throwable)
                null
            }
        }
        return page?.let { transformer.getContentPage(it) }
    }

    companion object {
        /**
         * Value of the filters query parameter on every call this repository makes.
         */
        private const val REPLAY_FILTER = "replay"
    }

    interface ProgramReplayApiService {
        @GET("/generic/taxonomy/{contentId}/contents")
        suspend fun getProgramContentReplayPage(
            @Path("contentId") contentId: String,
            @Query("platform") platform: String,
            @Query("filters") filter: String,
        ): Either<JsonContentPage?>
    }
}
