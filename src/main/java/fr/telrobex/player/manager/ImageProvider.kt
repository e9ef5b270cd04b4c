package fr.telrobex.player.manager

import android.graphics.Bitmap
import androidx.collection.LruCache
import fr.telrobex.player.offline.FtvOfflineQuality

/**
 * Fetch methods return nothing; a notification image is read back through
 * getNotificationImageFromRam, which may give null.
 */
interface ImageProvider {
    fun fetchNotificationImage(url: String)
    fun fetchSpritesheetInCache(spritesheetUrl: String, quality: FtvOfflineQuality)
    fun fetchSpritesheetInRam(
        spritesheetsHashMap: LruCache<Int, Bitmap>,
        maxWidth: Int,
        spritesheetUrl: String,
        maxHeight: Int,
        storageSizeInMB: Int
    )
    fun getNotificationImageFromRam(url: String?): Bitmap?
    fun invalidateImage(url: String)
}
