/*
 * Fetches the channel list for the configured platform and turns its collections into playlist
 * sections through the transformer. The result is served through the cache handler under one fixed
 * key. The fetch and the transformation run on the default dispatcher, and a failed call is logged
 * and yields null instead of throwing.
 */
package fr.telrobex.common.data.repositories.channel

import fr.telrobex.common.data.helper.CacheHandler
import fr.telrobex.common.data.transformers.JsonSectionTransformer
import fr.telrobex.common.domain.Section
import fr.telrobex.common.domain.models.Either
import fr.telrobex.common.domain.repositories.ChannelsRepository
import fr.telrobex.common.provider.DispatcherProvider
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import timber.log.Timber
import java.util.UUID

class ChannelsRepositoryImpl(
    private val api: ChannelApiService,
    private val cacheHandler: CacheHandler<List<Section.Playlist>>,
    private val sectionTransformer: JsonSectionTransformer,
    private val platform: String,
    private val dispatcherProvider: DispatcherProvider,
) : ChannelsRepository {

    private val defaultDispatcher: CoroutineDispatcher = dispatcherProvider.default

    /**
     * The block is passed to the cache handler as the way to produce the value for CACHE_KEY. It
     * returns null when the call fails or the response has no collections, and the transformer is
     * not called in either case.
     */
    override suspend fun getChannels(): List<Section.Playlist>? =
        cacheHandler.get(CACHE_KEY) {
            // Fetch and transform the channels on the default dispatcher
            withContext(defaultDispatcher) {
                val channelsAndEvents = when (val result = api.getChannelsAndEvents(platform)) {
                    is Either.Success -> result.value
                    is Either.Failure -> {
                        Timber.e(result.throwable)
                        null
                    }
                }
                channelsAndEvents
                    ?.collections
                    ?.let { sectionTransformer.getChannels(it) }
            }
        }

    companion object {
        /**
         * This key is generated when the companion loads, so every instance in one process shares
         * the same key, while each new process gets a different one.
         */
        private val CACHE_KEY = UUID.randomUUID()
    }
}
