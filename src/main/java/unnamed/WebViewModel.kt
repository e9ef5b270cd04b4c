/*
 * Model for a web view item: it creates its WebViewView, reports focus using the display timer's
 * elapsed time, and routes taps to the event handlers when a tap handler is configured.
 */
package unnamed

import android.content.Context
import android.os.Bundle
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.launch

class WebViewModel(viewInfo: WebViewInfo, environment: ModelEnvironment, properties: ModelProperties) : BaseViewModel<WebViewView, WebViewInfo, BaseViewModel.Listener>(viewInfo, environment, properties) {
    var savedState: Bundle? = null
    /**
     * Sends the Focused report before broadcasting LayoutEvent.Finish.
     */
    fun trackDisplay() {
        this@WebViewModel.report(ViewEvent.StateChangeEvent(ViewEvent.InteractionState.Focused, environment.displayTimer.time.milliseconds, layoutState.reportingContext()))
        broadcast(LayoutEvent.Finish)
    }

    override fun createView(context: Context, viewEnvironment: ViewEnvironment, itemProperties: ItemProperties?): WebViewView {
        return WebViewView(context, this, viewEnvironment).apply { id = this@WebViewModel.viewId }
    }

    override fun onViewAttached(view: WebViewView) {
        // Without a tap handler, no collector is started, so taps on the view trigger nothing.
        if (hasTapHandler(viewInfo.eventHandlers)) {
            viewScope.launch { view.tapEvents.collect { handleViewEvent(EventHandler.Type.TAP) } }
        }
    }
}
