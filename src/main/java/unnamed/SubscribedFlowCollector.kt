/*
 * Forwards each emitted value downstream. On subscription it runs its action through a
 * SafeCollector bound to the current coroutine context and releases that collector even if the
 * action throws. It then passes onSubscription on along a chain of such collectors.
 */
package unnamed

import kotlin.coroutines.coroutineContext

internal class SubscribedFlowCollector<T>(
  private val downstream: FlowCollector<T>, private val action: suspend (FlowCollector<T>) -> Unit,
) : FlowCollector<T> {

  suspend fun onSubscription() {
    val safeCollector = SafeCollector(downstream, coroutineContext)
    try {
      action(safeCollector)
    } finally {
      safeCollector.releaseIntercepted()
    }
    if (downstream is SubscribedFlowCollector) downstream.onSubscription()
  }

  override suspend fun emit(value: T) {
    downstream.emit(value)
  }
}
