/*
 * A lifecycle observer with main-thread start, complete and cancel hooks that do nothing unless
 * overridden.
 */
package unnamed

import androidx.annotation.MainThread
import androidx.lifecycle.DefaultLifecycleObserver

interface LifecycleTask : DefaultLifecycleObserver {
    @MainThread
    fun start() { }

    @MainThread
    fun complete() { }

    @MainThread
    fun cancel() { }
}
