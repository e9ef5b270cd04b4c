/*
 * Loads a channel's player page from the API for the configured platform and converts it into a
 * domain page. A failure in the Either result is logged and turned into null.
 */
package fr.telrobex.common.data.repositories

import fr.telrobex.common.data.models.JsonPage
import fr.telrobex.common.data.transformers.JsonPageTransformer
import fr.telrobex.common.domain.Page
import fr.telrobex.common.domain.models.Either
import fr.telrobex.common.domain.repositories.PlayerChannelPageRepository
import timber.log.Timber

class PlayerChannelPageRepositoryImpl(
    private val api: PlayerChannelApiService,
    private val pageTransformer: JsonPageTransformer,
    private val platform: String
) : PlayerChannelPageRepository {

    override suspend fun getPlayerChannelPage(idChannel: String, filterSectionLink: Boolean): Page.DynamicPage? {
        val apiResult = api.getPlayerLivePage(idChannel, platform)
        val jsonLivePage: JsonPage.JsonLivePage? = when (apiResult) {
            is Either.Success -> apiResult.value
            is Either.Failure -> {
                Timber.e(apiResult.throwable)
                null
            }
        }
        // This is null when the request failed. The safe cast also gives null when the transformer
        // returns any page other than a DynamicPage.
        return jsonLivePage?.let {
            val currentPage = pageTransformer.getPage(it, filterSectionLink = filterSectionLink)
            (currentPage as? Page.DynamicPage)
        }
    }
}
