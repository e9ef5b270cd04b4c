package unnamed

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater

/**
 * Runs the wrapped handler at most once across repeated or concurrent invoke calls. A
 * compare-and-set from 0 to 1 on the volatile field lets only the first call through.
 */
private class OnceInvokeHandler(
  private val handler: (Throwable?) -> Unit
) : CancelHandler() {

  // Set to 1 once the handler has been invoked
  @Suppress("PrivatePropertyName")
  @Volatile
  private var `_invoked$volatile` = 0

  override fun isInvokeOnce() : Boolean = true

  override fun invoke(cause: Throwable?) {
    if (invokedUpdater.compareAndSet(this, 0, 1)) handler(cause)
  }

  private companion object {
    /**
     * Finds the field by its name string, so the property name must match it exactly.
     */
    private val invokedUpdater =
      AtomicIntegerFieldUpdater.newUpdater(OnceInvokeHandler::class.java, "_invoked\$volatile")
  }
}
