package unnamed

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Await the next onStart() event for the [Lifecycle].
 *
 * If the current [Lifecycle.State] is already [Lifecycle.State.STARTED] or beyond,
 * the coroutine will not suspend.
 */
suspend fun Lifecycle.awaitStarted() {
    // Already STARTED or RESUMED: return at once, with no observer registered.
    if (currentState.isAtLeast(Lifecycle.State.STARTED)) {
        return // If we are already started, return, we do not need to wait
    }
    var lifecycleObserver: LifecycleObserver? = null
    try {
        suspendCancellableCoroutine<Unit> { cont ->
            lifecycleObserver = object : DefaultLifecycleObserver {
                override fun onStart(owner: LifecycleOwner) {
                    cont.resume(Unit)
                }
            }
            addObserver(lifecycleObserver!!)
        }
    } finally {
        // Runs after resume and after cancellation alike, so the observer never outlives this
        // call.
        lifecycleObserver?.let { removeObserver(it) }
    }
}

fun Lifecycle.reattachObserver(observer: LifecycleObserver) {
    // Removing first makes addObserver dispatch the events up to the current state to this
    // observer again.
    removeObserver(observer)
    addObserver(observer)
}
