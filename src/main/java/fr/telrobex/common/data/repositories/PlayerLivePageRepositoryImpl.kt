/*
 * Loads the player page of a live video for the configured platform and converts it into a domain
 * page. A failed API call is logged and turned into null.
 */
package fr.telrobex.common.data.repositories

import fr.telrobex.common.data.models.JsonPage
import fr.telrobex.common.data.transformers.JsonPageTransformer
import fr.telrobex.common.domain.Page
import fr.telrobex.common.domain.models.Either
import fr.telrobex.common.domain.repositories.PlayerLivePageRepository
import timber.log.Timber

class PlayerLivePageRepositoryImpl(
    private val api: PlayerLiveApiService,
    private val pageTransformer: JsonPageTransformer,
    private val platform: String
) : PlayerLivePageRepository {

    override suspend fun getPlayerLivePage(idVideo: String, filterSectionLink: Boolean): Page.DynamicPage? {
        val apiResult = api.getPlayerLivePage(idVideo, platform)
        val jsonLivePage: JsonPage.JsonLivePage? = when (apiResult) {
            is Either.Success -> apiResult.value
            is Either.Failure -> {
                Timber.e(apiResult.throwable)
                null
            }
        }
        // filterSectionLink goes to the transformer unchanged. The safe cast gives null for any
        // page that is not a DynamicPage.
        return jsonLivePage?.let {
            val currentPage = pageTransformer.getPage(it, filterSectionLink = filterSectionLink)
            (currentPage as? Page.DynamicPage)
        }
    }
}
