package fr.telrobex.player.offline

import androidx.lifecycle.LiveData
import fr.telrobex.player.offline.config.FtvOfflineOptions
import fr.telrobex.player.offline.model.FtvOfflineItem
import fr.telrobex.player.offline.model.FtvOfflineSortOrder
import fr.telrobex.player.offline.model.FtvOfflineState
import fr.telrobex.player.offline.model.FtvOfflineUpdate
import fr.telrobex.player.offline.notification.NotificationManager
import fr.telrobex.player.tracking.consent.FtvConsent

/**
 * Public offline API. FtvOffline.with hands out one shared instance, so state set here applies to
 * every caller.
 */
interface FtvOfflineManager : FtvOfflineProvider {
    /**
     * Application Manifest "PendingIntent" class reference.
     */
    var pendingIntentClass: Class<*>?

    val notificationManager: NotificationManager
    /**
     * Emits each change of a download's state. In FtvOfflineManagerImpl this is the download
     * tracker's own LiveData.
     */
    val updateLiveData: LiveData<FtvOfflineUpdate>

    /**
     * Download the video according to the [videoId]
     * @param videoId ddi of the video to download
     * @param consent user consent [FtvConsent]
     * @param options [FtvOfflineOptions]
     */
    fun download(videoId: String, consent: FtvConsent, options: FtvOfflineOptions)

    /**
     * Get video according to the given [videoId]
     */
    fun getVideo(videoId: String): FtvOfflineItem?

    /**
     * Get list of the current, finished or failed downloads
     * @param state optional param filter
     * @param sortOrder optional param filter
     */
    fun getVideos(
        state: FtvOfflineState.State? = null,
        sortOrder: FtvOfflineSortOrder? = null
    ): ArrayList<FtvOfflineItem>

    /**
     * Pause the downloads
     */
    fun pauseDownloads()

    /**
     * Cancel or remove a download according to the state found in the [videoId].
     * @param videoId ddi of the video to remove or cancel
     */
    fun removeOrCancel(videoId: String)

    /**
     * Resume the downloads
     */
    fun resumeDownloads()

    /**
     * Set to true to enable download only over Wi-Fi
     */
    fun setWifiOnly(value: Boolean)
}
