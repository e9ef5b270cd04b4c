/*
 * Fetches one recommendation playlist section for a url on the default dispatcher, handing the API
 * call to the cache handler as a lambda. On success, the single returned item is wrapped in a list
 * and run through the section transformer, and the first playlist section is kept. On failure, the
 * error is logged and the result is null.
 */
package fr.telrobex.yatta.data.recommendation

import fr.telrobex.common.data.helper.CacheHandler
import fr.telrobex.common.data.transformers.JsonSectionTransformer
import fr.telrobex.common.domain.Section
import fr.telrobex.common.domain.models.Either
import fr.telrobex.common.domain.utils.playlists
import fr.telrobex.common.provider.DispatcherProvider
import fr.telrobex.yatta.domain.recommendation.RecommendationsRepository
import kotlinx.coroutines.withContext
import timber.log.Timber

class RecommendationsRepositoryImpl(
    private val apiService: RecommendationsApiService,
    private val transformer: JsonSectionTransformer,
    private val platform: String,
    private val cacheHandler: CacheHandler<Section>,
    dispatcherProvider: DispatcherProvider
) : RecommendationsRepository {

    private val dispatcher = dispatcherProvider.default

    override suspend fun getRecommendationsForUrl(url: String, removeEmptyPlaylist: Boolean): Section? {
        return withContext(dispatcher) {
            // The cache key is the url alone; removeEmptyPlaylist is not part of it.
            cacheHandler.get(url) {
                when(val result = apiService.getRecommendations(url, platform)) {
                    is Either.Success -> {
                        // A successful response whose value is null also yields null, with nothing
                        // logged.
                        result.value?.let {
                            val playlistSection = listOf(it)
                            // When the transformer produces no playlist sections, for example
                            // because removeEmptyPlaylist dropped an empty one, firstOrNull
                            // returns null.
                            transformer.getSectionList(playlistSection, removeEmptyPlaylist).playlists().firstOrNull()
                        }
                    }
                    is Either.Failure -> null.apply { Timber.e(result.throwable) }
                }
            }
        }
    }
}
