/*
 * Fetches the live player page for a video on the configured platform and converts it into a
 * dynamic page.
 */
package unnamed

import fr.telrobex.common.data.repositories.PlayerLiveApiService
import fr.telrobex.common.data.transformers.JsonPageTransformer
import fr.telrobex.common.domain.models.Either

class PlayerLivePageRepositoryImpl(
    private val api: PlayerLiveApiService,
    private val pageTransformer: JsonPageTransformer,
    private val platform: String,
) : PlayerLiveRecoSource {

    /**
     * A failed call is logged and becomes null, which skips the transformer. On success,
     * filterSectionLink is passed through unchanged, and the safe cast turns any non-dynamic page
     * into null.
     */
    override suspend fun getPlayerLivePage(idVideo: String, filterSectionLink: Boolean): PageResult.DynamicPage? {
        val jsonLivePage = when (
            val response = api.getPlayerLivePage(
                idVideo = idVideo,
                platform = platform
            )
        ) {
            is Either.Failure -> {
                Logger.d(response.throwable)
                null
            }
            is Either.Success -> response.value
        }
        return jsonLivePage?.let { result ->
            pageTransformer.getPage(result, filterSectionLink = filterSectionLink) as? PageResult.DynamicPage
        }
    }

}
