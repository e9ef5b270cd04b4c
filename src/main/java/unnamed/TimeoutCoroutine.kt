@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.internal.ScopedCoroutine

/**
 * Coroutine that is subject to a timeout: when run, it is cancelled with a timeout exception.
 *
 * @param timeMillis The timeout duration in milliseconds.
 * @param uCont The continuation to which the result of the coroutine or the timeout result is delivered.
 */
internal class TimeoutCoroutine<U, in T : U>(
        @JvmField public val timeMillis: Long,
        uCont: Continuation<U>
) : ScopedCoroutine<T>(uCont.context, uCont), Runnable {

    @Suppress("LeakingThis")
    override fun run() {
        // Called when the timer fires. The exception carries timeMillis and this coroutine, and
        // the cancellation reaches uCont.
        cancelCoroutine(TimeoutCancellationException(timeMillis, context.delay, this))
    }

    /**
     * Appends the timeout to the name, e.g. "(timeMillis=500)".
     */
    override fun nameString(): String =
            "${super.nameString()}(timeMillis=$timeMillis)"
}
