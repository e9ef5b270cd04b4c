/*
 * Wraps a DisposableHandle as a one-argument callback that disposes the handle for any throwable
 * or null.
 */
package unnamed

import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.DisposableHandle

internal class DisposeOnCancel2(
    private val handle: DisposableHandle
) : Lambda<Unit>(1), Function1<Throwable?, Unit> {
    override fun invoke(throwable: Throwable?) {
        handle.dispose()
    }
}
