/*
 * Cancels the owner with a CancellationException that copies a non-null cause's message; a null
 * cause does nothing.
 */
package unnamed

import java.util.concurrent.CancellationException

class JobCancellationHandler(private val job: StreamOwner) : Function1<Throwable?, Unit> {

    override fun invoke(cause: Throwable?) {
        cause?.let { job.cancel(CancellationException(it.message)) }
    }
}
