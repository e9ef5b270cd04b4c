/*
 * Parks coroutines until released: suspendUntilResumed stores each caller's continuation in a
 * shared list, and resumeAll resumes every stored one and then empties the list.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

internal class ContinuationQueue {

    private val continuations = mutableListOf<Continuation<Unit>>()

    fun resumeAll() {
        synchronized(continuations) {
            // A coroutine that suspends after this pass waits for the next resumeAll.
            continuations.forEach { it.resume(Unit) }
            continuations.clear()
        }
    }

    suspend fun suspendUntilResumed() {
        suspendCoroutine<Unit> {
            synchronized(continuations) {
                continuations.add(it)
            }
        }
    }
}
