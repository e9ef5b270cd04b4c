/*
 * Adapts a coroutine dispatcher to a Java Executor: each block is dispatched through it, or run
 * inline when no dispatch is needed.
 */
package unnamed

import java.util.concurrent.Executor

internal class DispatcherExecutor(@JvmField val dispatcher: CoroutineDispatcher) : Executor {
  override fun execute(block: Runnable) {
    if (dispatcher.shouldDispatch(EmptyContext)) {
      dispatcher.dispatchBlock(EmptyContext, block)
    } else {
      block.run()
    }
  }

  override fun toString(): String = dispatcher.toString()
}
