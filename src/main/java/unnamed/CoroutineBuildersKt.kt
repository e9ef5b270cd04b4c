/*
 * Top-level functions that pass each call straight on to CoroutineBuilders or RunBlockingBuilders,
 * with the scope, context and start mode always given explicitly.
 */
package unnamed

public fun <T> async(
    scope: CoroutineScope,
    context: Context2,
    start: StartMode,
    block: suspend CoroutineScope.() -> T,
): Deferred<T> = CoroutineBuilders.async(scope, context, start, block)

public fun launch(
    scope: CoroutineScope,
    context: Context2,
    start: StartMode,
    block: suspend CoroutineScope.() -> Unit,
): StreamOwner = CoroutineBuilders.launch(scope, context, start, block)

@Throws(InterruptedException::class)
public fun <T> runBlocking(
    context: Context2,
    block: suspend CoroutineScope.() -> T,
): T = RunBlockingBuilders.run(context, block)

/**
 * Being a suspend function, this can be called only from a coroutine or another suspend function.
 */
public suspend fun <T> launchSuspended(
    context: Context2,
    block: suspend CoroutineScope.() -> T,
): T = CoroutineBuilders.withContext(context, block)
