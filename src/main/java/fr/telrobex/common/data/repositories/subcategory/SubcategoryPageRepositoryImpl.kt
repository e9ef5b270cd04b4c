/*
 * Fetches subcategory pages from a Retrofit service, converts the JSON through JsonPageTransformer
 * and keeps whole pages in a CacheHandler keyed by category path. getSubCategoryPage goes through
 * the cache, while getSubCategoryContent always calls the network and flattens playlist sections
 * into one item list. Both share the private load, which turns a failed call into a logged null.
 */
package fr.telrobex.common.data.repositories.subcategory

import fr.telrobex.common.data.models.JsonSubCategoryPage
import fr.telrobex.common.data.transformers.JsonPageTransformer
import fr.telrobex.common.domain.models.Either
import fr.telrobex.common.data.helper.CacheHandler
import fr.telrobex.common.domain.Contents
import fr.telrobex.common.domain.Page
import fr.telrobex.common.domain.Section
import fr.telrobex.common.domain.TrackingMarker
import fr.telrobex.common.domain.repositories.SubcategoryPageRepository
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import timber.log.Timber

internal class SubcategoryPageRepositoryImpl(private val subcategoryApiService: SubcategoryApiService,
                                    private val jsonPageTransformer: JsonPageTransformer,
                                    private val platform: String,
                                    private val cacheHandler: CacheHandler<Page.SubCategoryPage>) : SubcategoryPageRepository {

    /**
     * Read straight from the cache handler; this class keeps no page state of its own.
     */
    override val pages = cacheHandler.items

    override suspend fun update(key: Any, page: Page.SubCategoryPage) {
        cacheHandler.setCache(key, page)
    }

    override suspend fun getSubCategoryPage(categoryPath: String): Page.SubCategoryPage? {
        // The loader asks for no page or size, and a failed or null response yields a null page.
        return cacheHandler.get(categoryPath) {
            load(categoryPath, page = null, size = null)?.let { item -> jsonPageTransformer.getSubCategoryPage(item) }
        }
    }

    override suspend fun getSubCategoryContent(subcategoryId: String, page: Int?, size: Int?): Contents.SubCategoryPage? =
        load(subcategoryId, page, size)?.let { item -> jsonPageTransformer.getSubCategoryPage(item) }?.let {
            // Only Playlist sections contribute items, kept in section order, and every other
            // section type is dropped. The tracking marker is fixed to ABSENT.
            Contents.SubCategoryPage(it.label, it.collections.flatMap { section -> (section as? Section.Playlist)?.items.orEmpty() }, null, TrackingMarker.ABSENT, it.markerPiano)
        }

    private suspend fun load(subcategoryId: String, page: Int?, size: Int?): JsonSubCategoryPage? =
        when (val result = subcategoryApiService.getSubCategoryContent(subcategoryId = subcategoryId, page = page, size = size, platform = platform)) {
            is Either.Success -> {
                result.value
            }
            is Either.Failure -> {
                // Failures are logged and swallowed, so callers see only null.
                Timber.e(result.throwable)
                null
            }
        }

    interface SubcategoryApiService {
        /**
         * Retrofit leaves out the page and size query parameters when they are null.
         */
        @GET("/apps/sub-categories/{subcategoryId}")
        suspend fun getSubCategoryContent(@Path("subcategoryId") subcategoryId: String,
                                          @Query("page") page: Int?,
                                          @Query("size") size: Int?,
                                          @Query("platform") platform: String,
                                          @Query("podcast") podcast: Boolean = true
        ): Either<JsonSubCategoryPage>
    }
}
