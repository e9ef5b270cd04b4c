/*
 * Runs block on a SafeCollector before the upstream flow is collected, so anything block emits
 * reaches the collector first. If block throws, releaseIntercepted still runs but the upstream
 * flow is never collected.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.SafeCollector

internal class OnStartFlow<T>(
    private val block: suspend FlowCollector<T>.() -> Unit,
    private val flow: Flow<T>
) : Flow<T> {
    override suspend fun collect(collector: FlowCollector<T>) {
        val safeCollector = SafeCollector(collector, coroutineContext)
        try {
            safeCollector.block()
        } finally {
            safeCollector.releaseIntercepted()
        }
        flow.collect(collector)
    }
}
