/*
 * Declares fetching of notification images and spritesheets. Spritesheets go to a per-quality
 * cache or into a caller-supplied LRU cache keyed by index.
 */
package fr.telrobex.player.manager

import android.graphics.Bitmap
import androidx.collection.LruCache
import fr.telrobex.player.offline.FtvOfflineQuality

interface ImageProvider {
    fun fetchNotificationImage(url: String)
    fun fetchSpritesheetInCache(spritesheetUrl: String, quality: FtvOfflineQuality)
    fun fetchSpritesheetInRam(
        spritesheetsHashMap: LruCache<Int, Bitmap>,
        index: Int,
        spritesheetUrl: String,
        height: Int,
        width: Int
    )
    fun getNotificationImageFromRam(url: String?): Bitmap?
    fun invalidateImage(url: String)
}
