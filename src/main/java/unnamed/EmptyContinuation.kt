package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.jvm.internal.CoroutineStackFrame

/**
 * A singleton instance of [Continuation] without a caller frame that runs in the
 * [EmptyCoroutineContext]. Resuming it notifies [ContinuationResumeHook].
 */
internal object EmptyContinuation : Continuation<Any?>, CoroutineStackFrame {
    /**
     * There is no caller frame and no stack trace element, so a stack walk stops at this object.
     */
    override val callerFrame: CoroutineStackFrame? get() = null
    override fun getStackTraceElement(): StackTraceElement? = null
    override val context: CoroutineContext get() = EmptyCoroutineContext
    /**
     * The result is ignored: success and failure both only notify the hook.
     */
    override fun resumeWith(result: Result<Any?>) {
        ContinuationResumeHook.onResumed()
    }
}
