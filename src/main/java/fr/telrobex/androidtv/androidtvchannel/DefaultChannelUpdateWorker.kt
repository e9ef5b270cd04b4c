package fr.telrobex.androidtv.androidtvchannel

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import fr.telrobex.androidtv.androidtvchannel.core.DefaultChannelWrapper
import fr.telrobex.androidtv.androidtvchannel.core.channelwrapper.DefaultChannelWrapperImpl
import fr.telrobex.androidtv.androidtvchannel.data.database.entity.AndroidTvChannelEntity
import fr.telrobex.androidtv.androidtvchannel.data.provider.ChannelCreationState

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
        // If no default channel is stored, removal deleted nothing, and the first provider channel
        // found, if any, is used.
        val existingChannel = defaultChannelWrapper.getAllPreviewChannels()?.firstOrNull()
        val creationState = if (existingChannel != null) {
            defaultChannelWrapper.updateChannel(existingChannel)
        } else {
            defaultChannelWrapper.createChannel()
        }
        val defaultChannel = when (creationState) {
            is ChannelCreationState.Failure -> return Result.failure()
            is ChannelCreationState.Success -> creationState.channelEntity
        }

        // A missing playlist fails the work before any stored items are touched.
        val playlist = defaultChannelWrapper.fetchData() ?: return Result.failure()
        // New items are tagged with the default channel id, so they land in that channel.
        val videoList = defaultChannelWrapper.getAndroidTvItems(playlist.items, defaultChannel.id)

        val existingItems = defaultChannelWrapper.getCurrentlyPromotedItems(defaultChannel.id)
        defaultChannelWrapper.deleteItemsFromChannel(existingItems, defaultChannel.id)
        defaultChannelWrapper.addItemsToChannel(videoList)
        return Result.success()
    }

    suspend fun removeNonDefaultChannels() {
        // Every other provider channel is deleted together with its preview programs.
        val defaultChannel = findDefaultChannel() ?: return
        defaultChannelWrapper.cleanPreviewChannels(defaultChannel)
    }

    suspend fun findDefaultChannel(): AndroidTvChannelEntity? {
        // Matching is on the channel tag only. This returns null when no stored channel matches,
        // and then removal is skipped.
        return defaultChannelWrapper.getChannelList()
            .find { channel -> channel.channelTag == DefaultChannelWrapperImpl.CHANNEL_DEFAULT_TAG }
    }
}
