/*
 * Retrofit endpoints for the category list and for a single category's page, with podcast
 * defaulting to true in both.
 */
package fr.telrobex.common.data.repositories.category

import fr.telrobex.common.data.models.JsonCategories
import fr.telrobex.common.data.models.JsonPage
import fr.telrobex.common.domain.models.Either
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface CategoryApiService {
    @GET("/generic/categories")
    suspend fun getCategories(
        @Query("platform") platform: String,
        @Query("podcast") podcast: Boolean = true
    ): Either<JsonCategories>

    /**
     * The first URL segment comes from source, so one method serves several roots: source
     * "generic" with category "x" requests /generic/categories/x.
     */
    @GET("/{source}/categories/{category}")
    suspend fun getCategoryContentWithCollection(
        @Path("source") source: String,
        @Path("category") categoryPath: String,
        @Query("platform") platform: String,
        @Query("podcast") podcast: Boolean = true
    ): Either<JsonPage.JsonCategoryPage>
}
