/*
 * Loads a generic page by path for the platform given at construction and converts its playlist
 * list into domain Sections through JsonSectionTransformer. Any Either that is not a Success gives
 * null here without logging, so the failure's throwable is dropped.
 */
package fr.telrobex.common.data.repositories

import fr.telrobex.common.data.models.JsonSection
import fr.telrobex.common.data.transformers.JsonSectionTransformer
import fr.telrobex.common.domain.models.Either
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import fr.telrobex.common.domain.Section
import fr.telrobex.common.domain.repositories.GenericPageRepository

class GenericPageRepositoryImpl internal constructor(
    private val api: GenericPageApiService,
    private val sectionTransformer: JsonSectionTransformer,
    private val platform: String
) : GenericPageRepository {

    /** The page's playlists as sections; a failed call gives null. */
    override suspend fun getGenericPage(path: String): List<Section>? =
        (api.getGenericPage(path, platform) as? Either.Success)?.value?.let { sectionTransformer.getSectionList(it) }

    internal interface GenericPageApiService {
        @GET("/generic/page/{path}")
        suspend fun getGenericPage(
            @Path("path") path: String,
            @Query("platform") platform: String
        ): Either<List<JsonSection.JsonPlaylist>>
    }
}
