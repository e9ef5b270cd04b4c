/*
 * Adds access to the media cache and tracker database refresh on top of image provision.
 */
package fr.telrobex.player.offline

import android.annotation.SuppressLint
import androidx.media3.datasource.cache.Cache
import fr.telrobex.player.manager.ImageProvider

@SuppressLint("UnsafeOptInUsageError")
interface FtvOfflineProvider : ImageProvider {
    fun getCache(): Cache
    fun updateDatabase()
}
