/*
 * Adapts other asynchronous sources into Stream objects by creating a SubscriptionManager, feeding
 * it values and returning it as the new Stream. Flow and Once sources are read in a coroutine on
 * the caller's scope, so values arrive only after that coroutine runs.
 */
package com.melmetix.common.utils

import com.melmetix.engagementsdk.Stream
import com.melmetix.utils.Once
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

fun <X, Y> Stream<X>.map(applyTransformation: (X) -> Y?): Stream<Y> {
    val subscriptionManager = SubscriptionManager<Y>()
    // Null models from the source are dropped, while a null transformation result is still
    // forwarded.
    subscribe(subscriptionManager.hashCode()) { model: X? ->
        model?.let { subscriptionManager.onNext(applyTransformation(it)) }
    }
    return subscriptionManager
}
private fun safeCodeBlockCall(
    call: () -> Unit,
    errorMessage: String? = null
) : Unit {
    try {
        call()
    } catch (e: Throwable) {
        // Prefer the underlying cause's trace when there is one
        e.cause?.printStackTrace() ?: e.printStackTrace()
    }
}
fun <X> Flow<X?>.toStream(scope: CoroutineScope, emitOnSubscribe: Boolean = true) : Stream<X> {
    val subscriptionManager = SubscriptionManager<X>(emitOnSubscribe)
    scope.launch {
        // Collection runs until the flow completes or the scope is cancelled.
        this@toStream.collect {
            subscriptionManager.onNext(it)
        }
    }
    return subscriptionManager
}
fun <X> Once<X?>.toStream(scope: CoroutineScope, emitOnSubscribe: Boolean = true) : Stream<X> {
    val subscriptionManager = SubscriptionManager<X>(emitOnSubscribe)
    scope.launch {
        val data = this@toStream.invoke(true)
        subscriptionManager.onNext(data)
    }
    return subscriptionManager
}
