package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ThreadContextElement

/**
 * Thread context elements paired with their saved states, restored in reverse order.
 */
internal class ThreadContextStack(@JvmField val context: CoroutineContext, n: Int) {
    private var index = 0
    private val values: Array<Any?> = arrayOfNulls(n)
    private val elements: Array<ThreadContextElement<Any?>?> = arrayOfNulls(n)

    fun push(element: ThreadContextElement<*>, value: Any?) {
        values[index] = value
        elements[index++] = element as ThreadContextElement<Any?>
    }

    // Restores every element, last pushed first
    fun restore(context: CoroutineContext) {
        // Walks all n slots, so restore expects exactly n pushes. An unfilled slot makes the !!
        // throw.
        for (i in elements.indices.reversed()) {
            elements[i]!!.restoreThreadContext(context, values[i])
        }
    }
}
