/*
 * Fetches a single headline playlist, either by section id with the platform or by a complete
 * link. It turns the playlist into a domain Section through JsonSectionTransformer. Both lookups
 * share one private mapping, so a failed call is logged and gives null, and callers must handle
 * null as well as whatever the transformer returns.
 */
package fr.telrobex.common.data.repositories

import fr.telrobex.common.data.models.JsonSection
import fr.telrobex.common.data.transformers.JsonSectionTransformer
import fr.telrobex.common.domain.models.Either
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url
import fr.telrobex.common.domain.Section
import fr.telrobex.common.domain.repositories.GenericHeadlineRepository
import timber.log.Timber

class GenericHeadlineRepositoryImpl internal constructor(
    private val api: GenericHeadlineApiService,
    private val transformer: JsonSectionTransformer,
    private val platform: String
) : GenericHeadlineRepository {

    override suspend fun getHeadlineContentByLink(sectionLink: String): Section? =
        api.getGenericHeadlineByLink(sectionLink).toSection()

    override suspend fun getHeadlineContentById(sectionId: Int): Section? =
        api.getGenericHeadlineById(sectionId, platform).toSection()

    private fun Either<JsonSection.JsonPlaylist>.toSection(): Section? = when (this) {
        is Either.Success -> transformer.extractSection(value)
        is Either.Failure -> {
            // The failure is logged at error level and swallowed, not rethrown.
            Timber.e(throwable)
            null
        }
    }

    internal interface GenericHeadlineApiService {
        @GET("/generic/headline/{sectionId}")
        suspend fun getGenericHeadlineById(
            @Path("sectionId") sectionId: Int,
            @Query("platform") platform: String
        ): Either<JsonSection.JsonPlaylist>

        @GET
        suspend fun getGenericHeadlineByLink(
            @Url url: String,
        ): Either<JsonSection.JsonPlaylist>
    }
}
