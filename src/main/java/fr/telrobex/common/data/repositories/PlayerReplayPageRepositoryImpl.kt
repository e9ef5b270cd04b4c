/*
 * Loads the replay player page of a video for the configured platform. The response is read as the
 * live-page JSON model and converted by the shared page transformer.
 */
package fr.telrobex.common.data.repositories

import fr.telrobex.common.data.models.JsonPage
import fr.telrobex.common.data.transformers.JsonPageTransformer
import fr.telrobex.common.domain.Page
import fr.telrobex.common.domain.models.Either
import fr.telrobex.common.domain.repositories.PlayerReplayPageRepository
import timber.log.Timber

class PlayerReplayPageRepositoryImpl(
    private val api: PlayerReplayApiService,
    private val pageTransformer: JsonPageTransformer,
    private val platform: String
) : PlayerReplayPageRepository {

    override suspend fun getPlayerReplayPage(idVideo: String, filterSectionLink: Boolean): Page.DynamicPage? {
        val apiResult = api.getPlayerReplayPage(idVideo, platform)
        // A Failure is logged through Timber and mapped to null, so callers get the same null for
        // a failed request and for a page that is not dynamic.
        val jsonLivePage: JsonPage.JsonLivePage? = when (apiResult) {
            is Either.Success -> apiResult.value
            is Either.Failure -> {
                Timber.e(apiResult.throwable)
                null
            }
        }
        return jsonLivePage?.let {
            val currentPage = pageTransformer.getPage(it, filterSectionLink = filterSectionLink)
            (currentPage as? Page.DynamicPage)
        }
    }
}
