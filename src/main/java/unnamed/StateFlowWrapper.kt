/*
 * Wraps a StateFlow together with a Job, delegating value and collection to the wrapped flow.
 * Implementing FusibleFlow lets operators such as buffer or flowOn fuse under StateFlow rules
 * instead of adding a channel.
 */
package unnamed

import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.fuseStateFlow
import kotlinx.coroutines.flow.internal.FusibleFlow
import kotlin.coroutines.CoroutineContext

@OptIn(InternalCoroutinesApi::class)
private class StateFlowWrapper<T>(
    private val flow: StateFlow<T>,
    private val job: Job
) : StateFlow<T> by flow, FusibleFlow<T> {

    override fun fuse(context: CoroutineContext, capacity: Int, onBufferOverflow: BufferOverflow): Flow<T> {
        return fuseStateFlow(context, capacity, onBufferOverflow)
    }

    /**
     * The return type is Nothing because collecting a StateFlow never completes normally.
     */
    override suspend fun collect(collector: FlowCollector<T>): Nothing {
        flow.collect(collector)
    }
}
