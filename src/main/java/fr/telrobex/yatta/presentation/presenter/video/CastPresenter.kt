/*
 * Prepares casting for a video screen: it checks Google and Huawei mobile services, adds a mini
 * cast controller, and asks the view to prompt for a fix when neither service is ready. View calls
 * go through a nullable reference, so setView must come first or they are skipped; result repeats
 * the check once the resolution dialog returns with the matching request code.
 */
package fr.telrobex.yatta.presentation.presenter.video

import android.content.Context

import com.google.android.gms.common.ConnectionResult

import fr.telrobex.tracking.models.EventPage
import fr.telrobex.yatta.data.device.ApiAvailability
import fr.telrobex.yatta.domain.analytics.interactor.SendEventUseCase
import fr.telrobex.yatta.domain.content.Video
import fr.telrobex.yatta.presentation.internal.utils.CastUtils
import fr.telrobex.yatta.presentation.presenter.section.BasePresenter
import fr.telrobex.yatta.presentation.view.views.CastView

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class CastPresenter(private val apiAvailability: ApiAvailability,
                    private val context: Context,
                    private val sendEventUseCase: SendEventUseCase,
                    private val dispatcher: CoroutineDispatcher) : BasePresenter() {

	private var castView: CastView? = null

	fun initialize(video: Video, tunnel: List<Video>) {
		execute(video, tunnel)
	}

	fun initialize() {
		updateOrIgnorePlayServicesUpdate()
	}

	fun setView(castView: CastView) {
		this.castView = castView
	}

	/**
	 * Fire-and-forget: a new scope on the injected dispatcher runs the send, and nothing here
	 * keeps, cancels or awaits the job.
	 */
	fun sendPianoEvent(event: EventPage) {
		CoroutineScope(dispatcher).launch {
			sendEventUseCase.sendPianoEvent(event)
		}
	}

	private fun updateOrIgnorePlayServicesUpdate() {
		val errorCode = apiAvailability.isGooglePlayServicesAvailable(context)
		val huaweiErrorCode = apiAvailability.isHuaweiMobileServicesAvailable(context)
		// The controller is added before the availability check, so it is added whether or not a
		// service is ready.
		castView?.addMiniCastController()
		if (huaweiErrorCode == ConnectionResult.SUCCESS || errorCode == ConnectionResult.SUCCESS) {
			return
		}
		// Only errors that the availability API reports as user-resolvable show the dialog; any
		// other failure ends here with no prompt.
		if (displayPlayServicesDialog(errorCode)) {
			castView?.promptGoogleDialog(apiAvailability, errorCode)
		}
	}

	private fun displayPlayServicesDialog(result: Int): Boolean {
		return apiAvailability.isUserResolvableError(result)
	}

	private fun execute(video: Video, tunnel: List<Video>) {
		castView?.onMediaInfoReady(CastUtils.buildMediaInfo(video, tunnel))
	}

	fun result(requestCode: Int) {
		if (requestCode == RESOLUTION_REQUEST) {
			initialize()
		}
	}

	companion object {
		// Request code of the Play Services resolution dialog
		private const val RESOLUTION_REQUEST = 9000
	}

}
