/*
 * Retrofit suspend endpoints for categories: one returns the category list for a platform, and one
 * returns a single category's page, with the source and category path placed in the URL.
 */
package fr.telrobex.common.data.repositories

import fr.telrobex.common.data.models.JsonCategories
import fr.telrobex.common.data.models.JsonPage
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface CategoryApiService {
    @GET("/generic/categories")
    suspend fun getCategories(
        @Query("platform") platform: String
    ): JsonCategories

    @GET("/{source}/categories/{category}")
    suspend fun getCategoryContentWithCollection(
        @Path("source") source: String,
        @Path("category") categoryPath: String,
        @Query("platform") platform: String
    ): JsonPage.JsonCategoryPage
}
