/*
 * Supplies the Google Cast framework with its session options and with a picker for media artwork.
 * getCastOptions builds its options from the inside out. Notification options feed the media
 * options, and the media options join the launch options in the final CastOptions. The receiver
 * application id comes from the current environment, which Koin injects. Both the media
 * notification and the expanded controller open ExpandedControlsActivity.
 */
package fr.telrobex.yatta.presentation.internal.cast

import android.content.Context
import com.google.android.gms.cast.LaunchOptions
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.cast.framework.CastOptions
import com.google.android.gms.cast.framework.OptionsProvider
import com.google.android.gms.cast.framework.SessionProvider
import com.google.android.gms.cast.framework.media.CastMediaOptions
import com.google.android.gms.cast.framework.media.ImageHints
import com.google.android.gms.cast.framework.media.ImagePicker
import com.google.android.gms.cast.framework.media.NotificationOptions
import com.google.android.gms.common.images.WebImage
import fr.telrobex.yatta.presentation.view.fragment.player.ExpandedControlsActivity
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import fr.telrobex.yatta.commonfeatures.environment.domain.GetCurrentEnvironmentUseCase
import fr.telrobex.yatta.presentation.view.environment.Environment

/**
 * Fournit à Google Cast les options de configuration de la session.
 */
class CastOptionsProvider : OptionsProvider, KoinComponent {

    /**
     * The Koin `inject()` delegate is lazy, so the use case is only resolved on first use inside
     * getCastOptions. Koin must therefore be started and hold this definition before Cast asks for
     * options.
     */
    val getCurrentEnvironmentUseCase: GetCurrentEnvironmentUseCase<Environment> by inject()

    override fun getCastOptions(context: Context): CastOptions {

        val notificationOptions = NotificationOptions.Builder().setTargetActivityClassName(ExpandedControlsActivity::class.java.name).build()

        val mediaOptions = CastMediaOptions.Builder()
            .setImagePicker(MediaImagePicker())
            .setExpandedControllerActivityClassName(ExpandedControlsActivity::class.java.name)
            .setNotificationOptions(notificationOptions)
            .build()
        // The receiver app is restarted even if it is already running on the device, and it is
        // flagged as compatible with Android receivers.
        val launchOptions = LaunchOptions.Builder().setRelaunchIfRunning(true).setAndroidReceiverCompatible(true).build()
        // Despite its name, `env` holds the receiver application id for the current environment,
        // not the environment itself.
        val env = getCurrentEnvironmentUseCase.invoke().castApplicationId()

        // Reconnection and saved-session resumption let an interrupted Cast session be picked up
        // again instead of ending.
        return CastOptions.Builder().setLaunchOptions(launchOptions).setReceiverApplicationId(env).setCastMediaOptions(mediaOptions).setEnableReconnectionService(true).setResumeSavedSession(true).build()
    }

    override fun getAdditionalSessionProviders(appContext: Context): List<SessionProvider>? {
        // Null adds no session providers beyond the Cast framework's own.
        return null
    }

    // Première image si elle est seule ou si le type d'indice vaut 0, sinon la deuxième.
    private class MediaImagePicker : ImagePicker() {
        /**
         * Returns null when there is no metadata or no image. One image is always returned as is.
         * With two or more images, a hint type of 3, for example, selects index 1. This index
         * exists because the size is not 1 and hasImages is true.
         */
        override fun onPickImage(mediaMetadata: MediaMetadata?, imageHints: ImageHints): WebImage? {
            if (mediaMetadata != null && mediaMetadata.hasImages()) {
                val imagesList = mediaMetadata.images
                if (imagesList.size == 1) {
                    return imagesList[0]
                } else {
                    if (imageHints.type == 0) {
                        return imagesList[0]
                    } else {
                        return imagesList[1]
                    }
                }
            }
            return null
        }
    }
}
