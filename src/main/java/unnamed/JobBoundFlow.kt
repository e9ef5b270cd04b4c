package unnamed

import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.fuseSharedFlow
import kotlinx.coroutines.flow.internal.FusibleFlow
import kotlin.coroutines.CoroutineContext

/**
 * Every SharedFlow member goes to flow; only the job reference is added.
 */
private class JobBoundFlow<T>(
    flow: SharedFlow<T>,
    // only held, so the job stays referenced as long as this flow is
    private val job: Job,
) : SharedFlow<T> by flow, FusibleFlow<T> {
    /**
     * Fusion uses this wrapper as its receiver, so a fused result still reaches the job.
     */
    override fun fuse(context: CoroutineContext, capacity: Int, onBufferOverflow: BufferOverflow): Flow<T> =
        fuseSharedFlow(context, capacity, onBufferOverflow)
}
