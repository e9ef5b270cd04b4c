package fr.telrobex.androidtv.androidtvchannel

import android.content.Context
import android.media.tv.TvContract
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import fr.telrobex.androidtv.androidtvchannel.data.database.entity.AndroidTvItem
import kotlinx.coroutines.withContext
import unnamed.AllChannelsQuery
import unnamed.AppContextProvider
import unnamed.ChannelDatabase
import unnamed.ChannelError
import unnamed.ChannelInfo
import unnamed.ChannelItemsQuery
import unnamed.ChannelQuery
import unnamed.ChannelSuccess
import unnamed.ChannelWrapperJob
import unnamed.DatabaseCalls
import unnamed.DefaultChannel
import unnamed.DefaultChannelWrapper
import unnamed.DefaultChannelWrapperImpl
import unnamed.PreviewProgramUris

/**
 * Worker in charge of creating the default channel and its initial items.
 */
class DefaultChannelUpdateWorker(
    appContext: Context,
    workerParams: WorkerParameters,
    val defaultChannelWrapper: DefaultChannelWrapper,
) : CoroutineWorker(appContext, workerParams) {


    /**
     * Any lookup error or a null item list returns failure, not retry, so WorkManager does not
     * rerun this attempt.
     */
    override suspend fun doWork(): Result {
        removeNonDefaultChannels()
        val wrapper = defaultChannelWrapper as DefaultChannelWrapperImpl
        // If no default channel is stored, removal deleted nothing, and the first provider channel
        // found, if any, is used.
        val existingChannel = getExistingChannels().firstOrNull()
        val defaultChannel = if (existingChannel != null) {
            when (val result =
                wrapper.lookupChannel(existingChannel)) {
                is ChannelError -> return Result.failure()
                is ChannelSuccess -> result.value
            }
        } else {
            when (val result = wrapper.lookupDefault()) {
                is ChannelError -> return Result.failure()
                is ChannelSuccess -> result.value
            }
        }

        // A null item list fails the work before any stored items are touched.
        val videoList = withContext(wrapper.dispatcher, ChannelWrapperJob(wrapper, null, 12)) as List<AndroidTvItem>?
            ?: return Result.failure()

        val itemDao = (wrapper.database as ChannelDatabase).itemDao
        val existingItems = DatabaseCalls.perform(
            itemDao.db, true, false, ChannelItemsQuery(defaultChannel.channelId, itemDao, 2)
        )

        // New items are tagged with the default channel id before saving, so they land in that
        // channel.
        videoList.forEach { it.channelId = defaultChannel.channelId }
        wrapper.updateItems(existingItems, defaultChannel.channelId)
        wrapper.save(videoList)
        return Result.success()
    }

    suspend fun removeNonDefaultChannels() {
        val defaultChannel = findDefaultChannel() ?: return
        val context = ((defaultChannelWrapper as DefaultChannelWrapperImpl).contextProvider as AppContextProvider).context
        val channels = getExistingChannels()
        // Each other channel is deleted together with its preview programs, which are matched by
        // the "channel" query parameter.
        channels.forEach { channel ->
            // Remove non-default channels
            if (channel.id != defaultChannel.channelId) {
                // Delete channel
                context.contentResolver.delete(
                    TvContract.buildChannelUri(channel.id), null, null
                )
                // Delete channel items
                val uri = PreviewProgramUris.contentUri
                    .buildUpon()
                    .appendQueryParameter("channel", "${channel.id}")
                    .build()
                context.contentResolver.delete(uri, null, null)
            }
        }
    }

    /**
     * Finds the existing default channel, if any.
     */
    suspend fun findDefaultChannel(): DefaultChannel? {
        val channelDao = ((defaultChannelWrapper as DefaultChannelWrapperImpl).database as ChannelDatabase).channelDao
        val channels: List<DefaultChannel> = DatabaseCalls.perform(channelDao.db, true, false, AllChannelsQuery(2))
        // Matching is on internalProviderId only. This returns null when no stored channel
        // matches, and then removal is skipped.
        return channels.find { channel -> channel.internalProviderId == "CHANNEL_DEFAULT" }
    }

    /**
     * An IllegalArgumentException from the query gives an empty list, which makes doWork fall back
     * to lookupDefault.
     */
    private fun getExistingChannels() = try {
        ChannelQuery(((defaultChannelWrapper as DefaultChannelWrapperImpl).contextProvider as AppContextProvider).context, 1).query()
    } catch (e: IllegalArgumentException) {
        listOf<ChannelInfo>()
    }

}
