/*
 * Handles actions on the settings screen. Click events are sent to tracking on a new IO coroutine,
 * and a channel id is copied to the clipboard. Version clicks are counted, and on the tenth the
 * device is loaded and passed to the view. The view is stored through setView, so setView must run
 * before that tenth click.
 */
package fr.telrobex.yatta.presentation.presenter.settings

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import android.content.ClipData
import kotlinx.coroutines.launch
import android.content.ClipboardManager
import android.content.Context
import fr.telrobex.yatta.domain.analytics.TrackingEvent
import fr.telrobex.yatta.domain.analytics.interactor.SendEventUseCase
import fr.telrobex.yatta.domain.device.Device
import fr.telrobex.yatta.domain.device.interactor.GetDeviceUseCase
import fr.telrobex.yatta.domain.internal.interactor.DefaultObserver
import fr.telrobex.yatta.presentation.presenter.common.Presenter
import fr.telrobex.yatta.presentation.presenter.section.executeOn
import fr.telrobex.yatta.presentation.view.views.settings.SettingsView

class SettingsPresenter(
    private val context: Context,
    private val deviceUseCase: GetDeviceUseCase,
    private val sendEventUseCase: SendEventUseCase
) : Presenter {

    private lateinit var settingsView: SettingsView
    /**
     * Counts version clicks and is never reset, so the equality check below fires once per
     * presenter.
     */
    private var numOfClicks: Int = 0

    fun setView(view: SettingsView) {
        settingsView = view
    }

    /**
     * Each call starts a separate coroutine outside any shared scope, and destroy does not cancel
     * it. The launched Job is the return value.
     */
    fun notifyClick(click: TrackingEvent.Click) =
        CoroutineScope(Dispatchers.IO).launch { sendEventUseCase.execute(click) }

    fun notifyVersionClick() {
        countClicks()
    }

    fun notifyChannelIdClick(channelId: String?) {
        // A null id does nothing. Inside run the receiver is the same string as channelId.
        channelId?.run {
            val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // The constant is the clip's label; the clipboard text is the channel id itself.
            val clip = ClipData.newPlainText(KEY_CLIP_BOARD_CHANNEL_ID, channelId)
            clipboard.setPrimaryClip(clip)
        }
    }

    override fun destroy() {
        // the device use case is a coroutine call: no subscription is left to release
    }

    // The tenth click on the version loads the device to show the debug preference
    private fun countClicks() {
        numOfClicks++
        if (numOfClicks == 10) {
            // Clicks one to nine only increment, the tenth starts the load, and later clicks do
            // nothing. settingsView is lateinit, so this line throws if setView was never called.
            GetDeviceObserver(settingsView, this).executeOn { deviceUseCase() }
        }
    }

    private class GetDeviceObserver(view: SettingsView, presenter: SettingsPresenter)
        : DefaultObserver<Device, SettingsView, SettingsPresenter>(view, presenter) {

        override fun onNext(model: Device) {
            // If the view has already been collected, the weak reference is empty and the device
            // is dropped.
            viewWeakReference.get()?.displayDebugPreference(model)
        }
    }

    companion object {
        private const val KEY_CLIP_BOARD_CHANNEL_ID = "urbanChannelId"
    }
}
