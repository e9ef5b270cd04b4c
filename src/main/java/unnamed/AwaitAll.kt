/*
 * Suspending helpers that await several Deferred results, or join a collection of Jobs.
 */
package unnamed

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job

/**
 * Empty input returns at once without building an AwaitAll.
 */
public suspend fun <T> Collection<Deferred<T>>.awaitAll(): List<T> =
    if (isEmpty()) emptyList() else AwaitAll(toTypedArray()).await()

public suspend fun <T> awaitAll(vararg deferreds: Deferred<T>): List<T> =
    if (deferreds.isEmpty()) emptyList() else AwaitAll(deferreds).await()

/**
 * Joins each job in turn, in iteration order.
 */
public suspend fun Collection<Job>.joinAll(): Unit = forEach { it.join() }
