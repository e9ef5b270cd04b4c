/*
 * Declares Retrofit suspend endpoints that fetch one article by numeric id or all articles under a
 * taxonomy id. Both filter by platform and podcast query parameters, and each result is wrapped in
 * Either.
 */
package fr.telrobex.common.data.article

import fr.telrobex.common.data.article.models.JsonAllArticles
import fr.telrobex.common.data.article.models.JsonArticleResponse
import fr.telrobex.common.domain.models.Either
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface ArticleApiService {

    /**
     * Here podcast defaults to true, while getAllArticles makes the caller pass it.
     */
    @GET(value = "/generic/articles/{contentId}")
    suspend fun getArticle(
        @Path("contentId") contentId: Int,
        @Query("platform") platform: String,
        @Query("podcast") podcast: Boolean = true
    ): Either<JsonArticleResponse>


    @GET(value = "/generic/taxonomy/{contentId}/articles")
    suspend fun getAllArticles(
        @Path("contentId") contentId: String,
        @Query("platform") platform: String,
        @Query("podcast") podcast: Boolean
    ): Either<JsonAllArticles>
}
