/*
 * Drives the cast screen through a shared event stream. The screen calls initialize() to check
 * services availability. That check always tries to emit AddMiniCastController. It also emits
 * PromptGoogleDialog when neither services check succeeds and the Google result is
 * user-resolvable. When the dialog's activity returns, result() with request code 9000 repeats the
 * check. initialize(video, tunnel) separately builds cast media and emits MediaInfoReady, and
 * sendPianoEvent sends analytics off the main thread.
 */
package fr.telrobex.yatta.presentation.presenter.video

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.android.gms.common.ConnectionResult
import fr.telrobex.common.provider.DispatcherProvider
import fr.telrobex.tracking.models.EventPage
import fr.telrobex.yatta.data.device.ApiAvailability
import fr.telrobex.yatta.domain.analytics.interactor.SendEventUseCase
import fr.telrobex.yatta.domain.content.Video
import fr.telrobex.yatta.presentation.internal.utils.CastUtils
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch

class CastViewModel(
    private val apiAvailability: ApiAvailability,
    private val application: Application,
    private val sendEventUseCase: SendEventUseCase,
    dispatcherProvider: DispatcherProvider,
) : ViewModel() {

    private val ioDispatcher = dispatcherProvider.io

    /**
     * Replay is zero, so events emitted while nothing collects are lost. A buffer of 2 lets
     * checkPlayServices emit both of its events without blocking even when the collector is slow.
     */
    private val mutableEvents = MutableSharedFlow<CastUiEvent>(
        extraBufferCapacity = 2,
    )
    val events: SharedFlow<CastUiEvent> = mutableEvents

    private fun checkPlayServices() {
        val result = apiAvailability.isGooglePlayServicesAvailable(application)
        val huawei = apiAvailability.isHuaweiMobileServicesAvailable(application)

        mutableEvents.tryEmit(CastUiEvent.AddMiniCastController)

        // Neither Huawei nor Google services available: offer the Google Play resolution dialog when possible
        if (huawei != ConnectionResult.SUCCESS && result != ConnectionResult.SUCCESS && isUserResolvableError(result)) {
            mutableEvents.tryEmit(
                CastUiEvent.PromptGoogleDialog(
                    apiAvailability = apiAvailability,
                    playServicesResult = result,
                ),
            )
        }
    }

    private fun isUserResolvableError(result: Int): Boolean =
        apiAvailability.isUserResolvableError(result)

    fun initialize(video: Video, tunnel: List<Video>) {
        val mediaInfo = CastUtils.buildMediaInfo(video, tunnel)
        mutableEvents.tryEmit(CastUiEvent.MediaInfoReady(mediaInfo))
    }

    fun result(requestCode: Int) {
        // Only the resolution dialog's request code re-runs the check; any other code is ignored.
        if (requestCode == GOOGLE_PLAY_SERVICES_ACTIVITY_RESULT) {
            initialize()
        }
    }

    fun sendPianoEvent(event: EventPage) {
        // Runs on the io dispatcher inside viewModelScope, so a pending send is cancelled when the
        // view model is cleared.
        viewModelScope.launch(ioDispatcher) {
            sendEventUseCase.sendPianoEvent(event)
        }
    }

    companion object {
        const val GOOGLE_PLAY_SERVICES_ACTIVITY_RESULT = 9000
        private const val MOCK_TYPE = "mock"
    }

    fun initialize() {
        checkPlayServices()
    }
}
