/*
 * Adapts the activity's picture-in-picture change callbacks to a Boolean function that receives
 * whether PiP mode is now active.
 */
package unnamed

import androidx.core.app.PictureInPictureModeChangedInfo
import androidx.core.util.Consumer

/** Forwards picture-in-picture mode changes to [onPipToggle]. */
internal class PipModeListener(
    private val onPipToggle: (Boolean) -> Unit
) : Consumer<PictureInPictureModeChangedInfo> {
    override fun accept(info: PictureInPictureModeChangedInfo) {
        onPipToggle(info.isInPictureInPictureMode)
    }
}
