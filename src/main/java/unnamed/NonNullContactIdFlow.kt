/*
 * Presents a nullable ki2 flow as non-null by collecting it through NonNullContactCollector, which
 * skips nulls.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Delegate flow for filtering null values
 */
class NonNullContactIdFlow(
    private val flow: Flow<ki2?>
) : Flow<ki2> {
    override suspend fun collect(collector: FlowCollector<ki2>) {
        flow.collect(NonNullContactCollector(collector))
    }
}
