/*
 * Local record of which AndroidTvItems sit in Watch Next, looked up by id or programPath. The
 * wrapper reads it to choose between updating and adding, and to find stale entries.
 */
package fr.telrobex.androidtv.watchnext.domain

import androidx.annotation.AnyThread

import fr.telrobex.androidtv.androidtvchannel.data.database.entity.AndroidTvItem

interface WatchNextLocalDataStore {
    @AnyThread
    suspend fun deleteItemById(id: Long)
    @AnyThread
    suspend fun getItemById(id: Long): AndroidTvItem?
    @AnyThread
    suspend fun getItemByProgram(programPath: String): AndroidTvItem?
    @AnyThread
    suspend fun addItem(item: AndroidTvItem)
    @AnyThread
    suspend fun getAllItem(): List<AndroidTvItem>
}
