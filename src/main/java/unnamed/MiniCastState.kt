/*
 * Closed set of mini cast controller states: a Play Services prompt with its result code, adding
 * the controller, or ready media info.
 */
package unnamed

import com.google.android.gms.cast.MediaInfo

sealed class MiniCastState {
    data class PromptGoogleDialog(
            val apiAvailability: PlayServicesAvailability,
            val playServicesResult: Int
    ) : MiniCastState()

    data object AddMiniCastController : MiniCastState() {
        override fun toString(): String = "AddMiniCastController"
    }

    data class MediaInfoReady(val mediaInfo: MediaInfo) : MiniCastState()
}
