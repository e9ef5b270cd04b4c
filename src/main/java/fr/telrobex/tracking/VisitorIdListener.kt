package fr.telrobex.tracking

import io.piano.analytics.Model
import io.piano.analytics.PianoAnalytics
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

internal class VisitorIdListener(
    private val continuation: CancellableContinuation<String>
) : PianoAnalytics.OnGetModelListener {
    /**
     * Resumes the continuation with the visitor id of the model, if it is still active.
     */
    override fun onGetModel(model: Model) {
        // Skips the resume once the waiting call was cancelled or already resumed; a second resume
        // would throw.
        if (continuation.isActive) {
            continuation.resume(model.visitorId)
        }
    }
}
