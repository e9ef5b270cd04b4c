/*
 * One-shot events the cast view model emits: add the mini controller, prompt a services resolution
 * dialog, or hand over built cast media.
 */
package fr.telrobex.yatta.presentation.presenter.video

import com.google.android.gms.cast.MediaInfo
import fr.telrobex.yatta.data.device.ApiAvailability

sealed class CastUiEvent {
    data object AddMiniCastController : CastUiEvent()
    data class PromptGoogleDialog(
        val apiAvailability: ApiAvailability,
        val playServicesResult: Int,
    ) : CastUiEvent()
    data class MediaInfoReady(val mediaInfo: MediaInfo) : CastUiEvent()
}
