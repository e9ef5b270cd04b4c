package unnamed

import kotlin.coroutines.CoroutineContext

interface CoroutineErrorHandler : CoroutineContext.Element {
  /**
   * Receives the context where the exception arose and the exception itself.
   */
  fun handleException(context: CoroutineContext, exception: Throwable)

  /** Key under which a [CoroutineErrorHandler] is stored in a [CoroutineContext]. */
  companion object CoroutineErrorHandlerKey : CoroutineContext.Key<CoroutineErrorHandler>
}
