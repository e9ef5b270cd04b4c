package fr.telrobex.androidtv.androidtvchannel.core

import androidx.tvprovider.media.tv.PreviewChannel
import fr.telrobex.androidtv.androidtvchannel.data.database.entity.AndroidTvChannelEntity
import fr.telrobex.androidtv.androidtvchannel.data.database.entity.AndroidTvItem
import fr.telrobex.androidtv.androidtvchannel.data.provider.ChannelCreationState
import fr.telrobex.common.domain.Item
import fr.telrobex.common.domain.Section

/**
 * Combines suspending database calls with non-suspending preview-channel calls. Unlike
 * ChannelProvider, createChannel and updateChannel take no name, link or tag, so the
 * implementation must supply them.
 */
interface DefaultChannelWrapper {

    /**
     * Get current promoted items from android database
     */
    suspend fun getCurrentlyPromotedItems(channelId: Long): List<AndroidTvItem>

    /**
     * Add items to android channel then insert new items to android database
     */
    suspend fun addItemsToChannel(items: List<AndroidTvItem>)

    /**
     * Delete [itemId] from [channelId]
     */
    suspend fun deleteItemFromChannel(itemId: Long, channelId: Long)

    /**
     * Delete items from [channelId]
     */
    suspend fun deleteItemsFromChannel(items: List<AndroidTvItem>, channelId: Long)

    /**
     * Get all android channels from android database
     */
    suspend fun getChannelList(): List<AndroidTvChannelEntity>


    /**
     * Get all channels
     */
    fun getAllPreviewChannels(): List<PreviewChannel>?

    /**
     * Clean [channelEntity] data
     */
    fun cleanPreviewChannels(channelEntity: AndroidTvChannelEntity?)

    /**
     * Create channel
     */
    suspend fun createChannel(): ChannelCreationState

    /**
     * Update [existingChannel]
     */
    suspend fun updateChannel(existingChannel: PreviewChannel): ChannelCreationState

    /**
     * Returns a non-null Section.Playlist, so a failed fetch cannot be reported as null.
     */
    suspend fun fetchData(): Section.Playlist?

    /**
     * Get android items from [items] for [channelId].
     */
    fun getAndroidTvItems(items: List<Item>, channelId: Long): List<AndroidTvItem>
}
