package fr.telrobex.common.data.repositories.subcategory

import fr.telrobex.common.data.models.JsonSubCategoryPage
import fr.telrobex.common.data.transformers.JsonPageTransformer
import fr.telrobex.common.domain.models.Either
import unnamed.ApiGet
import unnamed.CacheHandler
import unnamed.Logger
import fr.telrobex.common.domain.Page
import unnamed.PathParam
import unnamed.QueryParam
import unnamed.SubCategoryPageRepository

class SubcategoryPageRepositoryImpl(private val api: SubcategoryApiService,
                                    private val pageTransformer: JsonPageTransformer,
                                    private val platform: String,
                                    private val cacheHandler: CacheHandler<Page.SubCategoryPage?>) : SubCategoryPageRepository {
    override suspend fun loadCategory(page: String): Page.SubCategoryPage? {
        // The page id is the cache key; the block builds the value for that id, and null is a
        // possible value.
        return cacheHandler.find(page) {
            // No paging: page and size go as null, and podcast keeps its default of true.
            val item = when (val result = api.getSubCategoryContent(subcategoryId = page, page = null, size = null, platform = platform)) {
                is Either.Success -> {
                    result.value
                }
                is Either.Failure -> {
                    // Failures are logged, not thrown, so the caller gets null instead of an
                    // exception.
                    Logger.logError(result.throwable)
                    null
                }
            }
            // The transformer runs only when the request succeeded.
            item?.let { item -> pageTransformer.getSubCategoryPage(item) }
        }
    }

    interface SubcategoryApiService {
        @ApiGet("/apps/sub-categories/{subcategoryId}")
        suspend fun getSubCategoryContent(@PathParam("subcategoryId") subcategoryId: String,
                                          @QueryParam("page") page: Int?,
                                          @QueryParam("size") size: Int?,
                                          @QueryParam("platform") platform: String,
                                          @QueryParam("podcast") podcast: Boolean = true
        ): Either<JsonSubCategoryPage>
    }

    private val cache = cacheHandler.cacheMap
}
