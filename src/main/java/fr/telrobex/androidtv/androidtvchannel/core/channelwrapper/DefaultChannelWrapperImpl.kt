/*
 * Keeps the one default Android TV preview channel in step with the home page. fetchData picks the
 * home page's MEA playlist, and getAndroidTvItems turns its items into channel items for a channel
 * id. Item changes go to the local store first and then to the program provider. createChannel and
 * updateChannel pass the same fixed identity to channelProvider and save the returned entity
 * locally only on success.
 */
package fr.telrobex.androidtv.androidtvchannel.core.channelwrapper

import androidx.tvprovider.media.tv.PreviewChannel
import fr.telrobex.androidtv.androidtvchannel.core.ChannelProvider
import fr.telrobex.androidtv.androidtvchannel.core.DefaultChannelWrapper
import fr.telrobex.androidtv.androidtvchannel.core.LocalChannelDataStore
import fr.telrobex.androidtv.androidtvchannel.core.ProgramProvider
import fr.telrobex.androidtv.androidtvchannel.data.database.entity.AndroidTvChannelEntity
import fr.telrobex.androidtv.androidtvchannel.data.database.entity.AndroidTvItem
import fr.telrobex.androidtv.androidtvchannel.data.provider.ChannelCreationState
import fr.telrobex.androidtv.androidtvchannel.data.transformer.AndroidTvItemTransformer
import fr.telrobex.common.domain.Item
import fr.telrobex.common.domain.PlaylistType
import fr.telrobex.common.domain.Section
import fr.telrobex.common.domain.repositories.HomeRepository
import fr.telrobex.common.domain.utils.playlists
import fr.telrobex.common.provider.DispatcherProvider
import kotlinx.coroutines.withContext

/**
 * Default implementation of [DefaultChannelWrapper].
 */
class DefaultChannelWrapperImpl(
    private val homeRepository: HomeRepository,
    private val transformer: AndroidTvItemTransformer,
    private val localChannelDataStore: LocalChannelDataStore,
    private val channelProvider: ChannelProvider,
    private val programProvider: ProgramProvider,
    dispatcherProvider: DispatcherProvider
) : DefaultChannelWrapper {

    /**
     * Only fetchData switches to this dispatcher; every other suspend method runs in the caller's
     * coroutine context.
     */
    private val coroutineDispatcher = dispatcherProvider.default

    companion object {
        /**
         * These four constants are passed unchanged to both createChannel and updateChannel, so
         * both paths target the same channel identity.
         */
        const val DEFAULT_ANDROID_TV_CHANNEL_ID = "FTV_DEFAULT_CHANNEL_ID"
        const val DEFAULT_ANDROID_TV_CHANNEL_NAME = "À la une"
        const val DEFAULT_ANDROID_TV_CHANNEL_INTENT_URI = "DEFAULT_ANDROID_TV_CHANNEL_INTENT_URI"
        const val CHANNEL_DEFAULT_TAG = "CHANNEL_DEFAULT"
    }

    /**
     * Yields null if the home page, its collections or any MEA playlist is missing; when several
     * playlists have type MEA, the first in list order is returned.
     */
    override suspend fun fetchData(): Section.Playlist? = withContext(coroutineDispatcher) {
        homeRepository.getHomePage()?.collections?.playlists()
            ?.firstOrNull { it.type == PlaylistType.MEA }
    }

    override fun getAndroidTvItems(items: List<Item>, channelId: Long): List<AndroidTvItem> {
        return transformer.transformList(items, channelId)
    }

    /**
     * The local store is written before the program provider, so if the provider call throws, the
     * items are already recorded locally.
     */
    override suspend fun addItemsToChannel(items: List<AndroidTvItem>) {
        localChannelDataStore.addItems(items)
        programProvider.addItemsToChannel(items)
    }

    override suspend fun deleteItemsFromChannel(items: List<AndroidTvItem>, channelId: Long) {
        localChannelDataStore.deleteItems(items, channelId)
        // The program provider deletes by item id alone; channelId only scopes the local store
        // deletion.
        programProvider.deleteVideosFromChannel(items.map { it.id })
    }

    /**
     * This is the single-item form of deleteItemsFromChannel, with the same order: local store
     * first, then provider.
     */
    override suspend fun deleteItemFromChannel(itemId: Long, channelId: Long) {
        localChannelDataStore.deleteItem(itemId, channelId)
        programProvider.deleteVideosFromChannel(listOf(itemId))
    }

    override suspend fun getChannelList(): List<AndroidTvChannelEntity> {
        return localChannelDataStore.getChannelList()
    }

    override suspend fun getCurrentlyPromotedItems(channelId: Long): List<AndroidTvItem> {
        return localChannelDataStore.getItemsByChannel(channelId)
    }

    override fun getAllPreviewChannels(): List<PreviewChannel>? {
        return channelProvider.getAllPreviewChannels()
    }

    /**
     * existingChannel goes to the provider along with the fixed identity; the outcome is handled
     * exactly as in createChannel.
     */
    override suspend fun updateChannel(existingChannel: PreviewChannel): ChannelCreationState {
        return when (val creationState = channelProvider.updateChannel(
            DEFAULT_ANDROID_TV_CHANNEL_ID,
            DEFAULT_ANDROID_TV_CHANNEL_NAME,
            DEFAULT_ANDROID_TV_CHANNEL_INTENT_URI,
            CHANNEL_DEFAULT_TAG,
            existingChannel
        )) {
            is ChannelCreationState.Success -> {
                // The entity is saved before returning, so a later getChannelList call reads a
                // store that already holds it.
                localChannelDataStore.saveChannel(creationState.channelEntity)
                ChannelCreationState.Success(creationState.channelEntity)
            }
            is ChannelCreationState.Failure -> {
                ChannelCreationState.Failure
            }
        }
    }

    override suspend fun createChannel(): ChannelCreationState {
        return when (val creationState = channelProvider.createChannel(
            DEFAULT_ANDROID_TV_CHANNEL_ID,
            DEFAULT_ANDROID_TV_CHANNEL_NAME,
            DEFAULT_ANDROID_TV_CHANNEL_INTENT_URI,
            CHANNEL_DEFAULT_TAG
        )) {
            is ChannelCreationState.Success -> {
                localChannelDataStore.saveChannel(creationState.channelEntity)
                ChannelCreationState.Success(creationState.channelEntity)
            }
            is ChannelCreationState.Failure -> {
                // On failure nothing is written to the local store.
                ChannelCreationState.Failure
            }
        }
    }

    /**
     * The entity may be null and is handed over as is; channelProvider decides what a null entity
     * means.
     */
    override fun cleanPreviewChannels(channelEntity: AndroidTvChannelEntity?) {
        channelProvider.cleanPreviewChannels(channelEntity)
    }
}
