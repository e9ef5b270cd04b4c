/*
 * Wraps FtvOfflineDbHelper so that each write to the offline download store is paired with an
 * FtvOfflineUpdate published through updateLiveData. Reads go straight to the helper, and each is
 * followed by openOrCloseDatabase(false). Writes made through put, delete and updateProgress
 * notify observers by posting to the main looper, so updates reach observers on the main thread in
 * the order they were posted.
 */
package fr.telrobex.player.offline.database

import android.content.Context
import android.os.Handler
import androidx.lifecycle.MutableLiveData
import fr.telrobex.player.offline.model.FtvOfflineItem
import fr.telrobex.player.offline.model.FtvOfflineSortOrder
import fr.telrobex.player.offline.model.FtvOfflineState
import fr.telrobex.player.offline.model.FtvOfflineUpdate
import java.util.Date

/**
 * This class gives access to the downloads stored by [FtvOfflineDbHelper].
 *
 * You can get new changes via [updateLiveData].
 *
 * You can manipulate the downloads via [put] and [delete] which will update the database and the live data.
 */
class FtvOfflineDownloadTracker(context: Context) {

    /**
     * Receives one value per notify call. LiveData keeps only the latest value, so an inactive
     * observer may see only the last of several quick updates.
     */
    val updateLiveData = MutableLiveData<FtvOfflineUpdate>()

    /**
     * Lets notify set LiveData.value on the main thread, as setValue requires, even when the
     * tracker is called from another thread.
     */
    private val mainHandler = Handler(context.mainLooper)
    private val dbHelper = FtvOfflineDbHelper(context.applicationContext)

    /**
     * Update progress in database (every 10%) and notify main thread about progress update.
     */
    fun updateProgress(videoId: String, progress: Int, dataDownloaded: Long) {
        // Only multiples of 10 are written, with the byte count as size. Progress 37 is only
        // notified, while 0 or 40 is also persisted, and every call still notifies.
        if (progress % 10 == 0) {
            dbHelper.put(videoId, null, null, null, state = FtvOfflineState.Downloading, progress = progress, size = dataDownloaded)
        }
        notify(FtvOfflineUpdate(videoId, FtvOfflineState.Downloading, progress, dataDownloaded))
    }

    fun getItem(id: String) = dbHelper.get(id).also { dbHelper.openOrCloseDatabase(false) }

    fun getState(videoId: String) = dbHelper.getState(videoId).also { dbHelper.openOrCloseDatabase(false) }

    fun getVideos(state: FtvOfflineState.State?, sortOrder: FtvOfflineSortOrder?) = dbHelper.getAll(state, sortOrder).also { dbHelper.openOrCloseDatabase(false) }

    fun put(
        videoId: String?,
        state: FtvOfflineState,
        uri: String? = null,
        imageUrl: String? = null,
        json: String? = null,
        trackKeys: List<*>? = null,
        progress: Int? = null,
        licenseKey: ByteArray? = null,
        size: Long? = null,
        quality: Int? = null,
        downloadedBytes: Long? = null,
        expirationDate: Date? = null
    ) {
        // A missing progress or size is passed as -1, while quality, licenseKey and expirationDate
        // pass through as given. downloadedBytes is not stored and only travels in the update.
        dbHelper.put(
            videoId,
            uri,
            imageUrl,
            json,
            trackKeys,
            state,
            progress ?: -1,
            licenseKey,
            size ?: -1,
            quality,
            expirationDate
        )

        // A null id is still handed to the helper but produces no update.
        videoId?.let {
            notify(FtvOfflineUpdate(videoId, state, progress, downloadedBytes))
        }
    }

    fun delete(videoId: String): Boolean {
        // Existence is checked first, so deleting an unknown id returns false and sends no
        // Deleting update.
        val exists = dbHelper.get(videoId) != null
        if (exists) {
            dbHelper.delete(videoId)
            dbHelper.openOrCloseDatabase(false)
            notify(FtvOfflineUpdate(videoId, FtvOfflineState.Deleting))
            return true
        }
        return false
    }

    private fun notify(update: FtvOfflineUpdate) {
        mainHandler.post {
            updateLiveData.value = update
        }
    }

    /**
     * Opens and then closes the database.
     */
    fun updateDatabase() {
        dbHelper.openOrCloseDatabase(true)
        dbHelper.openOrCloseDatabase(false)
    }
}
