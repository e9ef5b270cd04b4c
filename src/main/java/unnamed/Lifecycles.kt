/*
 * Provides main-thread Lifecycle helpers. One suspends until the lifecycle reaches STARTED by
 * means of a temporary observer. The other re-registers an observer by removing it and then adding
 * it again.
 */
package unnamed

import androidx.annotation.MainThread
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/**
 * Suspends until [Lifecycle.currentState] is at least [Lifecycle.State.STARTED].
 */
@MainThread
suspend fun Lifecycle.awaitStarted() {
    // Returns at once when the state is STARTED or RESUMED, so no observer is added.
    if (currentState.isAtLeast(Lifecycle.State.STARTED)) return
    var observer: LifecycleObserver? = null
    try {
        // The observer resumes the coroutine in onStart; if the coroutine is cancelled first,
        // control still reaches finally.
        suspendCancellableCoroutine { cont ->
            observer = object : DefaultLifecycleObserver {
                override fun onStart(owner: LifecycleOwner) {
                    cont.resume(Unit)
                }
            }.also { addObserver(it) }
        }
    } finally {
        // Runs after both resumption and cancellation, so the one-shot observer does not stay
        // attached.
        observer?.let { removeObserver(it) }
    }
}

@MainThread
fun Lifecycle.reregisterObserver(observer: LifecycleObserver) {
    // Removing first makes addObserver treat it as new, so it is replayed the events up to the
    // current state.
    removeObserver(observer)
    addObserver(observer)
}
