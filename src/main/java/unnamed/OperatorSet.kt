/*
 * Declares a set of untyped callbacks (a catch-handler factory, a mapper and a finalizer) plus a
 * default value, all typed with Any?.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

interface OperatorSet {

    val catchHandler: (Operation<*>, Any?, Any?) -> (Throwable, Any?, CoroutineContext) -> Unit

    val mapper: (Any?, Any?, Any?) -> Any?

    val finalizer: (Any?, Operation<*>, Any?) -> Unit

    val defaultValue: Any?
}
