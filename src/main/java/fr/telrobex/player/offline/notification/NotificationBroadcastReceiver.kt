/*
 * Receives the broadcasts sent by download notification buttons and forwards each one to
 * FtvOffline. It either resumes or pauses all downloads, or removes or cancels the named video.
 */
package fr.telrobex.player.offline.notification

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import fr.telrobex.player.offline.FtvOffline

class NotificationBroadcastReceiver : BroadcastReceiver() {

    enum class Action {
        PAUSE,
        RESUME,
        CANCEL_CURRENT
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        // These extra keys must match the ones written by
        // NotificationManagerImpl.getPendingIntentForWorker.
        val videoId = intent?.getStringExtra("key_extra_video_id")
        val action = intent?.getStringExtra("key_extra_notif_action")

        if (videoId == null || action == null) return

        // Action names are compared as plain strings, so an unknown name does nothing.
        when (action) {
            Action.RESUME.name -> FtvOffline.with(context).resumeDownloads()
            Action.PAUSE.name -> FtvOffline.with(context).pauseDownloads()
            Action.CANCEL_CURRENT.name -> {
                FtvOffline.with(context).removeOrCancel(videoId)
            }
        }
    }
}
