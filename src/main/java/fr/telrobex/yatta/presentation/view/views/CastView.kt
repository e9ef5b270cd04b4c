/*
 * Contract for a screen that supports casting: it adds a mini cast controller, shows a dialog from
 * an availability result, and receives ready media info.
 */
package fr.telrobex.yatta.presentation.view.views

import com.google.android.gms.cast.MediaInfo
import fr.telrobex.yatta.data.device.ApiAvailability

interface CastView {

    fun addMiniCastController()

    fun promptGoogleDialog(
        apiAvailability: ApiAvailability,
        result: Int
    )

    fun onMediaInfoReady(mediaInfo: MediaInfo)
}
