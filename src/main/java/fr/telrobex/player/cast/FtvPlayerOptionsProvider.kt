/*
 * Gives the Cast framework all its options from one place. These are the receiver id, the
 * Android-receiver flag from resources, and media options built from a notification, an image
 * picker and the expanded-controls activity. Session handling reconnects, resumes saved sessions
 * and leaves the receiver running when a session ends. getCastOptions is the entry point, and it
 * calls buildNotificationOptions and ImagePickerImpl.
 */
package fr.telrobex.player.cast

import android.annotation.SuppressLint
import android.content.Context

import com.google.android.gms.cast.LaunchOptions
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.cast.framework.CastOptions
import com.google.android.gms.cast.framework.OptionsProvider
import com.google.android.gms.cast.framework.SessionProvider
import com.google.android.gms.cast.framework.media.CastMediaOptions
import com.google.android.gms.cast.framework.media.ImagePicker
import com.google.android.gms.cast.framework.media.ImageHints
import com.google.android.gms.cast.framework.media.MediaIntentReceiver
import com.google.android.gms.cast.framework.media.NotificationOptions
import com.google.android.gms.common.images.WebImage
import fr.telrobex.player.R

class FtvPlayerOptionsProvider : OptionsProvider {

    class ImagePickerImpl : ImagePicker() {
        /**
         * Returns null when there is no metadata or it has no images. With one image, that image
         * is always returned. With two or more, hint type 4 picks the second and any other type
         * picks the first.
         */
        override fun onPickImage(mediaMetadata: MediaMetadata?, hints: ImageHints): WebImage? {
            var result: WebImage? = null

            if (mediaMetadata != null && mediaMetadata.hasImages()) {
                val images = mediaMetadata.images
                if (images.size == 1) {
                    result = images[0]
                } else {
                    if (hints.type == 4) {
                        result = images[1]
                    } else {
                        result = images[0]
                    }
                }
            }

            return result
        }
    }


    /**
     * No extra session providers; an empty mutable list.
     */
    override fun getAdditionalSessionProviders(context: Context): MutableList<SessionProvider> = ArrayList()

    @SuppressLint("VisibleForTests")
    override fun getCastOptions(context: Context): CastOptions {

        return CastOptions.Builder()
            .setReceiverApplicationId(context.getString(R.string.ftv_cast_receiver_id))
            .setCastMediaOptions(
                CastMediaOptions.Builder()
                    .setNotificationOptions(buildNotificationOptions())
                    .setImagePicker(ImagePickerImpl())
                    .setExpandedControllerActivityClassName(FtvCastExpandedControlsActivity::class.java.name)
                    .setMediaSessionEnabled(true)
                    .build())
            .setLaunchOptions(
                LaunchOptions.Builder()
                    .setAndroidReceiverCompatible(context.resources.getBoolean(R.bool.ftv_player_cast_connect_enabled))
                    .build())
            .setEnableReconnectionService(true)
            .setStopReceiverApplicationWhenEndingSession(false)
            .setResumeSavedSession(true)
            .build()
    }


    /**
     * These values are positions in the action list below and choose which actions appear in the
     * compact notification. Here both do, toggle at 0 and stop at 1.
     */
    private var ACTION_TOGGLE_PLAYBACK_ID = 0
    private val ACTION_STOP_CASTING_ID = 1

    private fun buildNotificationOptions(): NotificationOptions {
        return NotificationOptions.Builder()
            .setActions(
                listOf(
                    MediaIntentReceiver.ACTION_TOGGLE_PLAYBACK,
                    MediaIntentReceiver.ACTION_STOP_CASTING
                ),
                intArrayOf(ACTION_TOGGLE_PLAYBACK_ID, ACTION_STOP_CASTING_ID)
            )
            .setTargetActivityClassName(FtvCastExpandedControlsActivity::class.java.name)
            .build()
    }
}
