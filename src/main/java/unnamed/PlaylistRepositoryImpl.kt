/*
 * Fetches a playlist or an interests section from the API and turns it into a playlist card,
 * running the work on the default dispatcher. For each fetch, a failed API result is logged and
 * becomes null. A successful section is wrapped in a one-element list for the transformer, and the
 * first item left after filtering is kept. Fetching interests also records in the user interest
 * store whether an interests playlist has any items.
 */
package unnamed

import fr.telrobex.common.data.models.JsonSection
import fr.telrobex.common.data.repositories.PlaylistApiService
import fr.telrobex.common.data.transformers.JsonSectionTransformer
import fr.telrobex.common.domain.models.Either
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class PlaylistRepositoryImpl(
    private val api: PlaylistApiService,
    private val transformer: JsonSectionTransformer,
    private val platform: String,
    private val saveUserInterestsUseCase: UserInterestStore,
    dispatcherProvider: DispatcherProvider
) : ChannelApi {

    /**
     * Both fetches switch to this dispatcher for the API call and the transformation.
     */
    private val dispatcher: CoroutineDispatcher = dispatcherProvider.getDefault()

    override suspend fun getPlaylist(
        uuid: String,
        enableMediatim: Boolean
    ): ContentCard.Playlist? = withContext(dispatcher) {

        val playlist: JsonSection.JsonPlaylist? = when (val result = api.getPlaylist(
            uuid = uuid,
            platform = platform
        )) {
            is Either.Success -> result.value
            is Either.Failure -> {
                Logger.d(result.throwable)
                null
            }
        }
        // An empty list after filtering yields null through firstOrNull, so a missing section and
        // an empty one look the same to callers.
        playlist?.let {
            transformer.getSectionList(
                data = listOf(it),
                enableMediatim = enableMediatim
            ).filterItems().firstOrNull() as ContentCard.Playlist?
        }
    }

    override suspend fun getInterests(
        idBroadcaster: String,
        productId: String,
        enableMediatim: Boolean
    ): ContentCard.Playlist? = withContext(dispatcher) {

        val interests: JsonSection.JsonPlaylistInterests? = when (val result = api.getInterests(
            idBroadcaster = idBroadcaster,
            productId = productId,
            platform = platform
        )) {
            is Either.Success -> result.value
            is Either.Failure -> {
                Logger.d(result.throwable)
                null
            }
        }
        interests?.let {
            transformer.getSectionList(
                data = listOf(it),
                enableMediatim = enableMediatim
            ).filterItems().firstOrNull() as ContentCard.Playlist?
        }?.also { playlist ->
            if (playlist.type == PlaylistType.INTERESTS) {
                // Only a playlist of type INTERESTS updates the store, so an empty item list
                // records that the user has no interests.
                val isNotEmpty = playlist.items.isNotEmpty()
                saveUserInterestsUseCase.setUserHasInterest(isNotEmpty)
            }
        }
    }
}
