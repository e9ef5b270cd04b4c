package unnamed

import androidx.activity.ComponentActivity
import androidx.compose.runtime.DisposableEffectResult

/** Disposable effect that restores orientation and removes the PiP listener on dispose. */
internal class PipModeDisposable(
    private val activity: ComponentActivity?,
    private val listener: PipModeListener
) : DisposableEffectResult {
    /**
     * Runs when the effect leaves composition or its keys change. Does nothing if the activity is
     * null.
     */
    override fun dispose() {
        // Lock back to user portrait when leaving the player
        activity?.requestedOrientation = android.content.pm.ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT
        activity?.removeOnPictureInPictureModeChangedListener(listener)
    }
}
