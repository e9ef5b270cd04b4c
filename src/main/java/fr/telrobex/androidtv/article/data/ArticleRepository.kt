/*
 * Declares the suspending lookup that turns an article id into an optional article response.
 */
package fr.telrobex.androidtv.article.data

import fr.telrobex.androidtv.article.model.ArticleResponse

interface ArticleRepository {

    suspend fun getArticle(articleId:Int):ArticleResponse?


}
