package unnamed

import fr.telrobex.common.domain.Item
import fr.telrobex.common.domain.repositories.ChannelsRepository

/**
 * Written from its caller, `AmazonTvSyncEpgWorker`: the TV input's guide source, the channels and
 * one channel's guide for a day.
 */
interface EpgRepository {
    suspend fun fetchChannels(): List<EpgItem.Channel>?

    suspend fun loadChannelEpg(channelId: String, date: Long): EpgResult?
}

/**
 * The guide from the app's own repositories: the channels list ([ChannelsRepository]) and each
 * channel's EPG ([fr.telrobex.common.domain.repositories.EpgRepository]); a programme's episode is
 * a broadcast, a single video a programme.
 */
class AppEpgRepository(
    private val channelsRepository: ChannelsRepository,
    private val epgRepository: fr.telrobex.common.domain.repositories.EpgRepository,
) : EpgRepository {

    override suspend fun fetchChannels(): List<EpgItem.Channel>? =
        channelsRepository.getChannels()
            ?.flatMap { it.items }
            ?.filterIsInstance<Item.Diffusion>()
            ?.map { EpgItem.Channel(it.id.toString(), it.label) }

    override suspend fun loadChannelEpg(channelId: String, date: Long): EpgResult? =
        epgRepository.getChannelEpg(channelId, date)?.let { page ->
            EpgResult(page.items.mapNotNull { item ->
                when (item) {
                    is Item.Integral -> EpgItem.Broadcast(item.id, item.title, item.broadcastBeginDate, item.broadcastEndDate)
                    is Item.Unitaire -> EpgItem.Program(item.id, item.title, item.broadcastBeginDate, item.broadcastEndDate)
                    else -> null
                }
            })
        }
}
