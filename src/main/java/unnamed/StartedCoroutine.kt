/*
 * Runs a coroutine block that is created at construction but started only when onStart is called.
 * This object serves as both the block's receiver scope and its completion.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlinx.coroutines.CoroutineScope

internal class StartedCoroutine(
    parentContext: CoroutineContext,
    block: suspend CoroutineScope.() -> Unit
) : LaunchedCoroutine(parentContext, false) {

    private val continuation = block.createCoroutineUnintercepted(
        this, this
    )

    override fun onStart() {
        continuation.startCoroutineCancellable(this)
    }
}
