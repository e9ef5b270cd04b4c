/*
 * Fetches single videos and related-video lists from VideoContentApiService for a fixed platform
 * string and turns their JSON into ContentItem values with JsonSectionTransformer. API failures
 * are logged through Logger.d and surface as null rather than as exceptions.
 */
package unnamed

import fr.telrobex.common.data.repositories.VideoContentApiService
import fr.telrobex.common.data.transformers.JsonSectionTransformer
import fr.telrobex.common.domain.models.Either
import kotlinx.coroutines.withContext

class VideoContentRepository(
    private val api: VideoContentApiService,
    private val jsonSectionTransformer: JsonSectionTransformer,
    private val platform: String,
    dispatcherProvider: DispatcherProvider,
) : VideoContentRepositoryContract {
    /**
     * Taken from the provider's default dispatcher; only getContent switches to it, while
     * getRelatedVideos runs on the caller's context.
     */
    private val dispatcher = dispatcherProvider.default

    override suspend fun getContent(id: Int): ContentItem? =
        withContext(dispatcher) {
            return@withContext when (val result = api.getContent(id, platform)) {
                is Either.Success -> {
                    jsonSectionTransformer.extractItem(result.value)
                }
                is Either.Failure -> {
                    Logger.d(result.throwable)
                    null
                }
            }
        }

    override suspend fun getRelatedVideos(id: Int): List<ContentItem>? {
        val result = api.getRelatedVideos(id, platform).let {
            when (it) {
                is Either.Success -> {
                    it.value
                }
                is Either.Failure -> {
                    Logger.d(it.throwable)
                    null
                }
            }
        }?.items ?: return null

        val items = mutableListOf<ContentItem>()
        // Items the transformer cannot extract are dropped, so the result can be shorter than the
        // response.
        result.forEach { jsonItem ->
            jsonSectionTransformer.extractItem(jsonItem)?.let {
                items.add(it)
            }
        }

        return items
    }

    companion object
}
