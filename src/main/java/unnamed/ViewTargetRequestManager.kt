package unnamed

import android.view.View
import androidx.annotation.MainThread
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Handles the lifecycle of image requests for a single [View].
 *
 * @param view The view to observe attaches and detaches for.
 */
internal class ViewTargetRequestManager(
    private val view: View,
) : View.OnAttachStateChangeListener {

    private var requestJob: Job? = null
    private var currentRequest: ImageRequest? = null

    private var viewTarget: ViewTarget? = null
    private var isAttached = false

    /**
     * Clears the current request on the main thread and drops the current [ViewTarget].
     */
    @Synchronized
    fun dispose() {
        requestJob?.cancel()
        // Dispatchers.Main.immediate clears synchronously when already on the main thread and
        // posts otherwise.
        requestJob = GlobalScope.launch(Dispatchers.Main.immediate) {
            setRequest(null)
        }
        viewTarget = null
    }

    /**
     * Returns the [ViewTarget] for the [view], reusing the current one when possible.
     */
    @Synchronized
    fun obtainViewTarget(job: Deferred<InterceptorResponse>): ViewTarget {
        val viewTarget = viewTarget
        // The existing ViewTarget is only reused on the main thread right after the view was reattached.
        if (viewTarget != null && isMainThread() && isAttached) {
            // Reset so that one reattach allows only one reuse.
            isAttached = false
            viewTarget.restart(job)
            return viewTarget
        }

        // Cancel any pending clear.
        requestJob?.cancel()
        requestJob = null

        // Create a new ViewTarget.
        val newViewTarget = ViewTarget(view, job)
        this.viewTarget = newViewTarget
        return newViewTarget
    }

    /**
     * Disposes the previous request and stores [request] as the current one.
     */
    @MainThread
    fun setRequest(request: ImageRequest?) {
        currentRequest?.dispose()
        currentRequest = request
    }

    @MainThread
    override fun onViewAttachedToWindow(v: View) {
        // Attaching with no request leaves isAttached false, so the next call creates a new
        // target.
        val request = currentRequest ?: return
        isAttached = true
        request.start()
    }

    @MainThread
    override fun onViewDetachedFromWindow(v: View) {
        // The request stays stored, so a later attach can restart it.
        currentRequest?.dispose()
    }
}
