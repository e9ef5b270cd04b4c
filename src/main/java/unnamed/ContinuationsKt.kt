package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.resume

/**
 * Creates an intercepted continuation that starts this coroutine when resumed with [Unit].
 * The result of the coroutine is passed to [completion].
 */
public fun <T> (suspend () -> T).createContinuation(completion: Continuation<T>): Continuation<Unit> =
    SingleResumeContinuation(createCoroutineUnintercepted(completion).intercepted(), COROUTINE_SUSPENDED)

/**
 * Creates an intercepted continuation that starts this coroutine with the given [receiver] when resumed with [Unit].
 * The result of the coroutine is passed to [completion].
 *
 * @param R the receiver type.
 * @param receiver the receiver the coroutine is started with.
 */
public fun <R, T> (suspend R.() -> T).createContinuationWithReceiver(
    receiver: R,
    completion: Continuation<T>,
): Continuation<Unit> =
    SingleResumeContinuation(createCoroutineUnintercepted(receiver, completion).intercepted(), COROUTINE_SUSPENDED)

/**
 * Starts this coroutine with the given [receiver] right away.
 * The result of the coroutine is passed to [completion].
 *
 * @param R the receiver type.
 * @param receiver the receiver the coroutine is started with.
 */
public fun <R, T> (suspend R.() -> T).startWithReceiver(
    receiver: R,
    completion: Continuation<T>,
): Unit =
    createCoroutineUnintercepted(receiver, completion).intercepted().resume(Unit)
