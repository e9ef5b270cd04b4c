/*
 * Fetches the platform's live section from the API on the default dispatcher and turns it into
 * content items. getLives and getLive each request the whole live section on every call. Failures
 * produce null rather than throwing. getLive scans the transformed lives for an ArticleVideo whose
 * link path equals the requested path.
 */
package unnamed

import fr.telrobex.common.data.models.JsonLiveSection
import fr.telrobex.common.data.repositories.LiveApiService
import fr.telrobex.common.data.transformers.JsonPageTransformer
import fr.telrobex.common.data.transformers.JsonSectionTransformer
import fr.telrobex.common.domain.models.Either
import kotlinx.coroutines.withContext

class LiveRepositoryImpl(
    private val api: LiveApiService,
    private val transformer: JsonSectionTransformer,
    private val pageTransformer: JsonPageTransformer,
    private val platform: String,
    dispatcherProvider: DispatcherProvider,
    private val cacheHandler: CacheHandler<Page.StaticPage>,
) : ChannelSource2 {
    private val defaultDispatcher = dispatcherProvider.default
    private val livesCache = cacheHandler.cacheMap

    override suspend fun getLives(): List<ContentItem2>? {
        return withContext(defaultDispatcher) {
            (when (val res = api.getLiveSection(platform)) {
                is Either.Success -> res.value
                is Either.Failure -> {
                    // A failure goes to AppLoggerInstance.d and becomes null, so the safe let
                    // skips the transform and the result is null.
                    AppLoggerInstance.d(res.throwable)
                    null
                }
            } as JsonLiveSection?)?.let { jsonLiveSection ->
                transformer.getLives(jsonLiveSection)
            }
        }
    }

    override suspend fun getLive(path: String): ContentItem2? {
        return withContext(defaultDispatcher) {
            (when (val res = api.getLiveSection(platform)) {
                is Either.Success -> res.value
                is Either.Failure -> {
                    AppLoggerInstance.d(res.throwable)
                    null
                }
            } as JsonLiveSection?)?.let { section ->
                val lives = transformer.getLives(section) ?: return@withContext null
                lives.forEach {
                    if (it is ArticleVideo && it.link?.path == path) {
                        // The first match in list order wins; items that are not ArticleVideo or
                        // have a null link are skipped, and no match falls through to null.
                        return@withContext it
                    }
                }
            }

            return@withContext null
        }
    }
}
