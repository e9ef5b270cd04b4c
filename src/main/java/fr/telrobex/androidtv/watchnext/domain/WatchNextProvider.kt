package fr.telrobex.androidtv.watchnext.domain

import android.os.RemoteException

import androidx.tvprovider.media.tv.WatchNextProgram

import fr.telrobex.androidtv.androidtvchannel.data.database.entity.AndroidTvItem

/**
 * These methods are not suspend, so they block the calling thread. Only addItem and addNextItem
 * declare RemoteException.
 */
interface WatchNextProvider {
    /**
     * Add item to WatchNext
     */
    @Throws(RemoteException::class)
    fun addItem(item: AndroidTvItem)

    fun getItems(): List<WatchNextProgram>?

    /**
     * update item on watch next
     */
    fun updateItem(item: AndroidTvItem, progress: Long)

    @Throws(RemoteException::class)
    fun addNextItem(item: AndroidTvItem)

    /**
     * Delete item on watch next
     */
    fun deleteItemById(id: Long)
}
