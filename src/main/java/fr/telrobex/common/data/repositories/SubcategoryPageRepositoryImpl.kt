/*
 * Loads one subcategory page through the nested Retrofit interface and converts it with
 * JsonSectionTransformer. The page and size values are optional and pass straight through to the
 * request. The platform comes from the constructor. Any exception is logged and null is returned.
 */
package fr.telrobex.common.data.repositories

import fr.telrobex.common.data.models.JsonSubCategoryPage
import fr.telrobex.common.data.transformers.JsonSectionTransformer
import fr.telrobex.common.data.utils.logException
import fr.telrobex.common.domain.Contents
import fr.telrobex.common.domain.repositories.SubcategoryPageRepository
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

internal class SubcategoryPageRepositoryImpl(
  private val api: SubcategoryApiService,
  private val transformer: JsonSectionTransformer,
  private val platform: String
) : SubcategoryPageRepository {

  /**
   * A null page or size is omitted from the query, so the server's own defaults then apply.
   */
  override suspend fun getSubCategoryPage(subcategoryId: String, page: Int?, size: Int?): Contents.SubCategoryPage? {
    return try {
      val result = api.getSubCategoryPage(subcategoryId, page, size, platform)
      transformer.getSubcategoryPage(result)

    } catch (e: Exception) {
      logException(e)
      null
    }
  }

  /**
   * Retrofit interface nested inside the repository; the subcategory id fills the path and the
   * other arguments become query parameters.
   */
  interface SubcategoryApiService {
    @GET("/apps/sub-categories/{subcategoryId}")
    suspend fun getSubCategoryPage(
      @Path("subcategoryId") subcategoryId: String,
      @Query("page") page: Int?,
      @Query("size") size: Int?,
      @Query("platform") platform: String
    ): JsonSubCategoryPage
  }
}
