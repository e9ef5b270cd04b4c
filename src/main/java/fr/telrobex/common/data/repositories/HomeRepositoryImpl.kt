/*
 * Fetches the home page and transforms it into a domain Page. It returns null whenever the request
 * or the transform throws.
 */
package fr.telrobex.common.data.repositories

import fr.telrobex.common.data.transformers.JsonPageTransformer
import fr.telrobex.common.data.utils.logException
import fr.telrobex.common.domain.Page
import fr.telrobex.common.domain.repositories.HomeRepository

class HomeRepositoryImpl(
    private val api: HomeApiService,
    private val pageTransformer: JsonPageTransformer,
    private val platform: String
) : HomeRepository {

    override suspend fun getHomePage(): Page.StaticPage? {
        return try {
            val page = api.getHome(platform)
            // The safe cast turns any transformed page that is not a StaticPage into null.
            pageTransformer.getPage(page) as? Page.StaticPage
        } catch (e: Exception) {
            logException(e)
            null
        }
    }

}
