/*
 * Keeps the platform Watch Next row and a local store of AndroidTvItem records in step, so each
 * write goes to both the provider and the store. Adding first removes any stored entry with the
 * same programPath from both sides, so a program appears only once. An update is chosen only when
 * the store already holds the item's id. Most failures are logged with Timber rather than thrown,
 * and the sweep of outdated items reports its outcome as a WatchNextCleaner value.
 */
package fr.telrobex.androidtv.watchnext.domain

import fr.telrobex.androidtv.androidtvchannel.data.database.entity.AndroidTvItem
import fr.telrobex.androidtv.utils.DateHelper
import fr.telrobex.androidtv.watchnext.WatchNextChannelWrapper

import timber.log.Timber

internal class WatchNextChannelWrapperImpl(
    private val watchNextDataStore: WatchNextLocalDataStore,
    private val watchNextProvider: WatchNextProvider
) : WatchNextChannelWrapper {

    override suspend fun addNextItem(item: AndroidTvItem) {
        try {
            removeItemByProgramPath(item.programPath)
            watchNextProvider.addNextItem(item)
            watchNextDataStore.addItem(item)
        } catch (e: Exception) {
            Timber.e(e, "Unable to add program ${item.id} ${item.title} to watch next channel")
        }
    }

    override suspend fun addOrUpdateItem(item: AndroidTvItem, progress: Long) {
        // The takeIf check compares the returned record's id again. A hit only pushes the new
        // progress to the provider and leaves the store untouched.
        watchNextDataStore.getItemById(item.id)?.takeIf { it.id == item.id }?.let {
            watchNextProvider.updateItem(item, progress)
            return
        }

        // Unlike in addNextItem, this removal sits outside the try, so a failure here reaches the
        // caller.
        removeItemByProgramPath(item.programPath)
        try {
            watchNextProvider.addItem(item)
            watchNextDataStore.addItem(item)
        } catch (e: Exception) {
            Timber.e(e, "Unable to add program ${item.id} ${item.title} to watch next channel")
        }
    }

    override suspend fun deleteItem(id: Long) {
        watchNextDataStore.getItemById(id) ?: return

        try {
            watchNextDataStore.deleteItemById(id)
            watchNextProvider.deleteItemById(id)
        } catch (e: Exception) {
            Timber.e(e, "Unable to delete program $id from watch next channel")
        }
    }

    override suspend fun deleteItemFromLocalStore(id: Long) {
        watchNextDataStore.deleteItemById(id)
    }

    override suspend fun deleteOutdatedItem(): WatchNextCleaner {
        return try {
            // A failure while reading or filtering yields Failure. Delete errors for single items
            // are only logged, so the sweep still ends in Success.
            val outdatedItems = watchNextDataStore.getAllItem().filter { DateHelper.isItemOutdated(it.broadcastEndDate) }

            outdatedItems.forEach {
                try {
                    watchNextDataStore.deleteItemById(it.id)
                    watchNextProvider.deleteItemById(it.id)
                } catch (e: Exception) {
                    Timber.e(e, "Unable to delete program ${it.id} from watch next channel")
                }
            }
            WatchNextCleaner.Success
        } catch (e: Exception) {
            WatchNextCleaner.Failure
        }
    }

    private suspend fun removeItemByProgramPath(programPath: String) {
        if (programPath.isEmpty()) return

        watchNextDataStore.getItemByProgram(programPath)?.let {
            watchNextDataStore.deleteItemById(it.id)
            watchNextProvider.deleteItemById(it.id)
        }
    }
}
