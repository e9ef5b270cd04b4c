// Stand-in for pubnub-kotlin 7.x (not served by Maven Central): a call run now (sync) or on the
// client's delivery thread (async).
package com.pubnub.api

import com.pubnub.api.models.consumer.PNStatus
import java.util.concurrent.Executor

class Endpoint<T> internal constructor(
    private val executor: Executor,
    private val operation: String,
    private val call: () -> T
) {
    fun sync(): T = call()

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
