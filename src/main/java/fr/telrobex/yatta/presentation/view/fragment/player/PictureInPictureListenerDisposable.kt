/*
 * Cleanup result for a disposable effect: on dispose it removes the given picture-in-picture
 * listener from the activity, and does nothing when the activity is null.
 */
package fr.telrobex.yatta.presentation.view.fragment.player

import androidx.activity.ComponentActivity
import androidx.compose.runtime.DisposableEffectResult

class PictureInPictureListenerDisposable(
    private val activity: ComponentActivity?,
    private val listener: PictureInPictureModeListener,
) : DisposableEffectResult {
    override fun dispose() {
        activity?.removeOnPictureInPictureModeChangedListener(listener)
    }
}
