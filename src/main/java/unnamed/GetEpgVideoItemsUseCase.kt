/*
 * Fetches channel or event EPG data from the repository on the default dispatcher and returns only
 * its video items.
 */
package unnamed

import kotlinx.coroutines.withContext

class GetEpgVideoItemsUseCase(
    private val epgRepository: EpgRepository,
    dispatcherProvider: DispatcherProvider
) {

    private val defaultDispatcher = dispatcherProvider.default

    suspend operator fun invoke(
        id: String,
        timestamp: Long,
        type: EpgType
    ): List<ArticleVideo> = withContext(defaultDispatcher) {
        val result = when (type) {
            EpgType.CHANNEL -> epgRepository.getChannelEpg(id, timestamp)
            EpgType.EVENT -> epgRepository.getEventEpg(id, timestamp)
        }

        // A null result or a null item list yields an empty list, and any item that is not an
        // ArticleVideo is dropped.
        result?.items?.filterIsInstance<ArticleVideo>() ?: listOf()
    }
}
