/*
 * Loads a program's seasons in one request capped at 50 items and converts each JSON season into a
 * domain Season through the transformer, dropping any it returns null for. A failed request is
 * logged and gives an empty list, so callers see the same result for a failure and for a program
 * without seasons.
 */
package fr.telrobex.common.data.repositories

import fr.telrobex.common.data.models.JsonSection
import fr.telrobex.common.data.transformers.JsonSectionTransformer
import fr.telrobex.common.domain.Section
import fr.telrobex.common.domain.models.Either
import fr.telrobex.common.domain.repositories.ProgramSeasonRepository
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import timber.log.Timber

class ProgramSeasonRepositoryImpl(
    private val apiService: ProgramSeasonApiService,
    private val sectionTransformer: JsonSectionTransformer,
    private val platform: String
) : ProgramSeasonRepository {

    override suspend fun getProgramSeasons(path: String): List<Section.Season> {
        // The size is fixed at 50 with no paging, so seasons beyond the first 50 returned are
        // never fetched.
        val result = apiService.getProgramSeasons(path, platform, 50)
        return when (result) {
            is Either.Success -> {
                result.value.mapNotNull {
                    sectionTransformer.extractSeason(it)
                }
            }

            is Either.Failure -> {
                Timber.d(result.throwable)
                emptyList()
            }
        }
    }

    /**
     * This Retrofit interface is nested here, and the caller's path is inserted as the final URL
     * segment.
     */
    interface ProgramSeasonApiService {
        @GET("/apps/program/seasons/{path}")
        suspend fun getProgramSeasons(
            @Path("path") path: String,
            @Query("platform") platform: String,
            @Query("size") size: Int
        ): Either<List<JsonSection.JsonSeason>>
    }
}
