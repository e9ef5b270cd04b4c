/*
 * Declares the callbacks the offline download flow uses to reflect each download event in
 * notifications, with one callback per outcome or state. Paused, waiting and progress callbacks
 * also receive a percentage, and the progress callback also receives the downloaded byte count.
 */
package fr.telrobex.player.offline.notification

import fr.telrobex.player.offline.model.FtvOfflineState

interface NotificationManager {

    fun onDownloadCompleted(videoId: String, title: String?, imageUrl: String?)
    fun onDownloadDeleted(videoId: String, title: String?)
    fun onDownloadError(videoId: String, title: String?, imageUrl: String?)
    fun onDownloadCancelled(videoId: String, title: String?, imageUrl: String?, state: FtvOfflineState)
    fun onDownloadPaused(videoId: String, title: String?, progress: Int, imageUrl: String?)
    fun onWaitingForNetwork(videoId: String, title: String?, progress: Int, imageUrl: String?)
    fun onDownloadProgress(videoId: String, title: String?, progress: Int, imageUrl: String?, downloadedBytes: Long)
}
