/*
 * Fetches the search home page through SearchApiService and converts it with JsonPageTransformer.
 * The platform value comes from the constructor, and any failure is logged and returned as null.
 */
package fr.telrobex.common.data.repositories

import fr.telrobex.common.data.transformers.JsonPageTransformer
import fr.telrobex.common.data.utils.logException
import fr.telrobex.common.domain.Page
import fr.telrobex.common.domain.repositories.SearchHomeRepository

internal class SearchHomeRepositoryImpl(
  private val api: SearchApiService,
  private val pageTransformer: JsonPageTransformer,
  private val platform: String
) : SearchHomeRepository {

  /**
   * Null means the request or the conversion threw; callers cannot tell the two apart.
   */
  override suspend fun getSearchHomePage(): Page? {
    return try {
      val result = api.getHome(platform)
      pageTransformer.getPage(result)

    } catch (e: Exception) {
      logException(e)
      null
    }
  }
}
