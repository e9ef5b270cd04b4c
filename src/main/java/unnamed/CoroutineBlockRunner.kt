/*
 * Runs a suspending block as a heap-driven loop. Inside the block, each transform call does not
 * recurse: it parks the caller's continuation and the new argument. run() then starts the block on
 * that argument and feeds each result back through the parked continuations until the runner
 * itself is resumed. The runner is its own root continuation, so completion becoming null marks
 * the end.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

internal class CoroutineBlockRunner<T, R>(
	block: suspend AsyncTransformer<T, R>.(T) -> R,
	value: T
) : AsyncTransformer<T, R>(), Continuation<R> {
	private var block: suspend AsyncTransformer<*, *>.(Any?) -> Any? =
		block as suspend AsyncTransformer<*, *>.(Any?) -> Any?
	private var value: Any? = value
	private var completion: Continuation<Any?>? = this as Continuation<Any?>
	private var state: Result<Any?> = getUndecidedState()

	override suspend fun transform(value: T): R {
		return suspendCoroutineUninterceptedOrReturn { c: Continuation<R> ->
			completion = c as Continuation<Any?>
			this.value = value
			COROUTINE_SUSPENDED
		}
	}

	/**
	 * Loops until completion is null, then returns the stored result, or throws it if it is a
	 * failure. A block that throws resumes the current continuation with that failure instead of
	 * escaping run().
	 */
	fun run(): R {
		while (true) {
			val result = state
			val comp = completion

			// Considered complete
			if (comp == null) {
				return result.getOrThrow() as R
			}
			if (result == getUndecidedState()) {
				// Run the block for the current value
				val value = try {
					block.startCoroutineUninterceptedOrReturn(this, this.value, comp)
				} catch (e: Throwable) {
					comp.resumeWith(Result.failure(e))
					continue
				}
				if (value !== COROUTINE_SUSPENDED) {
					comp.resumeWith(Result.success(value))
				}
			} else {
				// Hand the stored result to the waiting continuation
				state = getUndecidedState()
				comp.resumeWith(result)
			}
		}
	}

	override val context: CoroutineContext
		get() = EmptyCoroutineContext

	override fun resumeWith(result: Result<R>) {
		completion = null
		state = result
	}
}
