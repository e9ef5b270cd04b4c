/*
 * Wraps a continuation so that a value handled through xcd is written back around resumption. The
 * constructor puts k1e in the context and, when the interceptor is not lq2, stores the context
 * with the result of xcd.i in a per-thread slot. S0 and W0 first apply and drop that stored pair,
 * and S0 then resumes d. isContextRestorable reports whether the pair has already been dropped.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext

/**
 * k1e is appended only when the context lacks it, and an existing entry is kept.
 */
internal class i1e<in T>(
  context: CoroutineContext,
  uCont: Continuation<T>,
) : mab<T>(if (context[k1e] == null) context + k1e else context, uCont) {
  /**
   * Each thread sees only its own stored pair, while the volatile flag shows any thread that a
   * save happened.
   */
  private val threadLocal = ThreadLocal<Pair<CoroutineContext, Any?>?>()
  @Volatile
  private var threadLocalIsSet = false

  init {
    // Without a dispatcher the thread context is captured here so it can be restored on resume
    if (uCont.context[ContinuationInterceptor] !is lq2) {
      val oldValue = xcd.i(context, null)
      xcd.f(context, oldValue)
      saveContextValue(context, oldValue)
    }
  }

  fun saveContextValue(
    context: CoroutineContext,
    oldValue: Any?,
  ) {
    threadLocalIsSet = true
    threadLocal.set(context to oldValue)
  }

  private fun clearThreadLocal() {
    if (threadLocalIsSet) {
      val contextValue = threadLocal.get()
      contextValue?.run {
        xcd.f(contextValue.first, contextValue.second)
      }
      threadLocal.remove()
    }
  }

  override fun S0(state: Any?) {
    clearThreadLocal()
    val result = xz1.a(state, d)
    val context = d.context
    val oldValue = xcd.i(context, null)
    // A completion is looked up only when xcd.i returned something other than xcd.a.
    val undispatchedCompletion =
      if (oldValue !== xcd.a) {
        iq2.m(d, context, oldValue)
      } else {
        null
      }
    try {
      d.resumeWith(result)
    } finally {
      // The value is written back unless a completion exists whose isContextRestorable returns
      // false.
      if (undispatchedCompletion == null || undispatchedCompletion.isContextRestorable()) {
        xcd.f(context, oldValue)
      }
    }
  }

  override fun W0() {
    clearThreadLocal()
  }

  fun isContextRestorable(): Boolean {
    // False only when a save happened but this thread's slot is now empty, and the slot is removed
    // either way.
    val byRemove = threadLocalIsSet && threadLocal.get() == null
    threadLocal.remove()
    return !byRemove
  }
}
