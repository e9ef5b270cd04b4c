/*
 * Fetches playlist sections from the API for the configured platform, either the interests
 * playlist or a playlist by URL, and converts them into domain playlists. Both calls run on the
 * dispatcher provider's default dispatcher. Each logs an API failure and returns null for it. Each
 * wraps its single JSON section in a list so the shared section transformer can be reused.
 */
package fr.telrobex.common.data.repositories

import fr.telrobex.common.data.models.JsonSection
import fr.telrobex.common.data.transformers.JsonSectionTransformer
import fr.telrobex.common.domain.Section
import fr.telrobex.common.domain.models.Either
import fr.telrobex.common.domain.repositories.PlaylistRepository
import fr.telrobex.common.domain.utils.playlists
import fr.telrobex.common.provider.DispatcherProvider
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import timber.log.Timber

class PlaylistRepositoryImpl(
    private val api: PlaylistApiService,
    private val transformer: JsonSectionTransformer,
    private val platform: String,
    private val dispatcherProvider: DispatcherProvider
) : PlaylistRepository {

    /**
     * This is read once at construction. Every call below switches to this dispatcher, so both the
     * API call and the transform run on it rather than on the caller's context.
     */
    private val dispatcher: CoroutineDispatcher = dispatcherProvider.default

    override suspend fun getInterests(url: String, authToken: String?, removeEmptyPlaylist: Boolean): Section.Playlist? =
        withContext(dispatcher) {
            // authToken may be null; the API then gets an empty string.
            val apiResult = api.getInterests(url, authToken.orEmpty(), platform)
            val jsonSection: JsonSection.JsonPlaylistInterests? = when (apiResult) {
                is Either.Success -> apiResult.value
                is Either.Failure -> {
                    Timber.e(apiResult.throwable)
                    null
                }
            }
            // The single section is wrapped in a one-element list for the transformer. The first
            // playlist it produces is kept, or null if it produces none.
            jsonSection?.let { transformer.getSectionList(listOf(it), removeEmptyPlaylist).playlists().firstOrNull() }
        }

    override suspend fun getPlaylist(url: String, removeEmptyPlaylist: Boolean): Section.Playlist? =
        withContext(dispatcher) {
            val apiResult = api.getPlaylist(url, platform)
            val jsonSection: JsonSection.JsonPlaylist? = when (apiResult) {
                is Either.Success -> apiResult.value
                is Either.Failure -> {
                    Timber.e(apiResult.throwable)
                    null
                }
            }
            jsonSection?.let { transformer.getSectionList(listOf(it), removeEmptyPlaylist).playlists().firstOrNull() }
        }
}
