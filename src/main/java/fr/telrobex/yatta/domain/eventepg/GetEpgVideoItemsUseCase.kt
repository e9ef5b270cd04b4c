/*
 * Fetches an EPG page for a channel or for an event, chosen by the tab type, on the default
 * dispatcher, and keeps only its video items.
 */
package fr.telrobex.yatta.domain.eventepg

import fr.telrobex.common.domain.VideoItem
import fr.telrobex.common.domain.repositories.EpgRepository
import fr.telrobex.common.provider.DispatcherProvider
import fr.telrobex.yatta.presentation.presenter.channel.EpgTabType
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class GetEpgVideoItemsUseCase(
    private val epgRepository: EpgRepository,
    dispatcherProvider: DispatcherProvider,
) {
    private val dispatcher: CoroutineDispatcher = dispatcherProvider.default

    suspend operator fun invoke(id: String, timestamp: Long, type: EpgTabType): List<VideoItem> {
        return withContext(dispatcher) {
            val epgPage = when (type) {
                EpgTabType.CHANNEL -> epgRepository.getChannelEpg(id, timestamp)
                EpgTabType.EVENT -> epgRepository.getEventEpg(id, timestamp)
            }
            // A null page or a null item list gives an empty list, and items that are not
            // VideoItem are dropped.
            epgPage?.items?.filterIsInstance<VideoItem>() ?: emptyList()
        }
    }
}
