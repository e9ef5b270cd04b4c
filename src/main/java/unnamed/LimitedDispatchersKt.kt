/*
 * Makes a dispatcher by capping the shared default dispatcher at threadCount parallel tasks.
 */
package unnamed

import kotlinx.coroutines.CoroutineDispatcher

internal fun DispatcherDefaults.createLimitedDispatcher(
    threadCount: Int,
    dispatcherName: String
): CoroutineDispatcher = DispatcherDefaults.shared.limitedParallelism(threadCount)
