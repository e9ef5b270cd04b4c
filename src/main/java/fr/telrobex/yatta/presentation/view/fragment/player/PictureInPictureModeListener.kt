/*
 * Adapts the activity's picture-in-picture change callback to a Boolean lambda, passing on only
 * whether the activity is now in picture-in-picture mode.
 */
package fr.telrobex.yatta.presentation.view.fragment.player

import androidx.core.app.PictureInPictureModeChangedInfo
import androidx.core.util.Consumer

class PictureInPictureModeListener(
    private val onChanged: (isInPictureInPictureMode: Boolean) -> Unit,
) : Consumer<PictureInPictureModeChangedInfo> {
    override fun accept(
        info: PictureInPictureModeChangedInfo,
    ) = onChanged(info.isInPictureInPictureMode)
}
