// Stand-in for pubnub-kotlin 7.x (not served by Maven Central): a call run on the bus's delivery
// thread, waited for (sync) or answered through a callback (async).
package com.pubnub.api

import com.pubnub.api.models.consumer.PNStatus
import java.util.concurrent.Callable
import java.util.concurrent.ExecutionException
import java.util.concurrent.ExecutorService

class Endpoint<T> internal constructor(
    private val executor: ExecutorService,
    private val operation: String,
    private val call: () -> T
) {
    fun sync(): T = try {
        executor.submit(Callable(call)).get()
    } catch (e: ExecutionException) {
        throw e.cause ?: e
    }

    fun async(callback: (result: T?, status: PNStatus) -> Unit) {
        executor.execute {
            try {
                callback(call(), PNStatus(operation))
            } catch (e: Exception) {
                callback(null, PNStatus(operation, error = true, exception = e))
            }
        }
    }
}
