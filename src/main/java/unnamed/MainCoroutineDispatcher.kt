/*
 * Base for main-thread dispatchers whose toString prints Dispatchers.Main or
 * Dispatchers.Main.immediate when the instance is identical to one of those. Otherwise it falls
 * back to the class name and hex address.
 */
package unnamed

import kotlinx.coroutines.CoroutineDispatcher

public abstract class MainCoroutineDispatcher : CoroutineDispatcher() {

  public abstract val immediate: MainCoroutineDispatcher

  protected fun dispatcherName(): String? {
    val mainDispatcher = main
    if (this === mainDispatcher) {
      return "Dispatchers.Main"
    }

    // A main dispatcher may throw UnsupportedOperationException for immediate, and that case is
    // treated as having no immediate variant.
    val immediateDispatcher = try {
      mainDispatcher.immediate
    } catch (_: UnsupportedOperationException) {
      null
    }
    if (this === immediateDispatcher) {
      return "Dispatchers.Main.immediate"
    }

    return null
  }

  public override fun limitedParallelism(parallelism: Int, name: String?): CoroutineDispatcher {
    checkParallelism(parallelism)
    return limitedParallelismImpl(this, name)
  }

  public override fun toString(): String {
    val dispatcherName = dispatcherName()
    return dispatcherName ?: simpleClassName(this) + "@" + hexAddress(this)
  }
}
