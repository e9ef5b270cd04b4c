/*
 * Wraps a MutableSharedFlow so that collection goes through collectSafely, which uses an atomic
 * flag to guard access.
 */
package fr.telrobex.yatta.presentation.utils

import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.AbstractFlow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.onCompletion

// Allows only one collector at a time; the replay cache is cleared once collection ends.
class NavigationFlow<T>(
    private val flow: MutableSharedFlow<T>
) : AbstractFlow<T>() {
    private val collecting = AtomicBoolean(false)

    @FlowPreview
    override suspend fun collectSafely(collector: FlowCollector<T>) {
        // A second collect that starts while another is running fails this compare-and-set, and
        // check then throws an IllegalStateException.
        val canCollect = collecting.compareAndSet(false, true)
        check(canCollect) { "Navigation flow can be collected just once" }
        // This also runs on cancellation or failure, so the flag is always released and a later
        // collector can start.
        flow.onCompletion {
            flow.resetReplayCache()
            collecting.set(false)
        }.collect(collector)
    }
}
