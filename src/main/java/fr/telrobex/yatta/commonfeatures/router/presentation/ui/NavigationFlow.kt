package fr.telrobex.yatta.commonfeatures.router.presentation.ui

import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.AbstractFlow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.onCompletion
import java.util.concurrent.atomic.AtomicBoolean

/**
 * A flow used primarily for navigation use-case
 * that can safely be collected just once
 *
 * @see [MutableSharedFlow]
 * to know more about configuration.
 */
class NavigationFlow<T>(
    private val flow: MutableSharedFlow<T>,
) : AbstractFlow<T>() {
    private val collecting = AtomicBoolean(false)

    @FlowPreview
    override suspend fun collectSafely(collector: FlowCollector<T>) {
        // A second concurrent collector throws IllegalStateException. The flag is cleared on
        // completion, so collecting again later is allowed.
        check(collecting.compareAndSet(false, true)) { "Navigation flow can be collected just once" }
        flow
            .onCompletion {
                flow.resetReplayCache()
                collecting.set(false)
            }.collect(collector)
    }
}
