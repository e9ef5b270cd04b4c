/*
 * Funnels crash, exit and launch events from two notifiers into one optional callback; subscribe
 * registers the three handlers, and each handler forwards its SystemEventData unchanged.
 */
package unnamed

class AppLifecycleEvents(
    private val appStateChanged: AppStateNotifier,
    private val appCrashed: AppCrashNotifier
) {
    fun subscribe() {
        appCrashed.subscribe(::onAppCrashed)
        appStateChanged.setExitListener(::onAppExit)
        appStateChanged.setLaunchListener(::onAppLaunch)
    }

    /**
     * Read when each event fires, not captured by subscribe, so setCallback may come before or
     * after subscribe; while null, events are dropped.
     */
    private var callback: ((SystemEventData) -> Unit)? = null

    private fun onAppCrashed(systemEventData: SystemEventData) {
        callback?.invoke(systemEventData)
    }

    private fun onAppExit(systemEventData: SystemEventData) {
        callback?.invoke(systemEventData)
    }

    private fun onAppLaunch(systemEventData: SystemEventData) {
        callback?.invoke(systemEventData)
    }

    fun setCallback(block: (SystemEventData) -> Unit) {
        callback = block
    }

}
