/*
 * Loads a channel's live page from the API for the configured platform and transforms it into a
 * dynamic page. A failed call is logged and gives null. A transformed page of any other type also
 * gives null. The section link filter flag is passed through to the transformer.
 */
package unnamed

import fr.telrobex.common.data.models.JsonPage
import fr.telrobex.common.data.repositories.PlayerChannelApiService
import fr.telrobex.common.data.transformers.JsonPageTransformer
import fr.telrobex.common.domain.models.Either

class PlayerChannelPageRepository(
    private val api: PlayerChannelApiService,
    private val pageTransformer: JsonPageTransformer,
    private val platform: String,
) : PlayerChannelRepository {

    override suspend fun getPlayerChannelPage(idChannel: String, filterSectionLink: Boolean): Page.DynamicPage? {
        val jsonPage = api.getPlayerLivePage(idChannel, platform).let {
            when (it) {
                is Either.Success -> it.value as JsonPage.JsonLivePage?
                is Either.Failure -> {
                    AppLogger.d(it.throwable)
                    null
                }
            }
        }
        return jsonPage?.let {
            when (val page = pageTransformer.getPage(it, filterSectionLink = filterSectionLink)) {
                is Page.DynamicPage -> page
                else -> null
            }
        }
    }
}
