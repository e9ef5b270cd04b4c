/*
 * Holds one shared dispatcher over a cached pool, and makes a separate dispatcher from a fresh
 * executor on each createContext call.
 */
package unnamed

import androidx.annotation.RestrictTo
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.asCoroutineDispatcher

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
object CoroutineContexts {
    val defaultContext: CoroutineDispatcher = ExecutorFactory.cachedPool().asCoroutineDispatcher()

    fun createContext(): CoroutineDispatcher = ExecutorFactory.createExecutor().asCoroutineDispatcher()
}
