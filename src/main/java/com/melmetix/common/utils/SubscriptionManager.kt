/*
 * Keeps observers in a concurrent map by key, so subscribing again under the same key replaces the
 * observer; onNext stores the value and calls each observer on the caller's thread.
 */
package com.melmetix.common.utils

import com.melmetix.engagementsdk.Stream
import java.util.concurrent.ConcurrentHashMap

/**
 * A Stream fed by onNext; with emitOnSubscribe, a new observer first gets the latest value.
 */
class SubscriptionManager<T>(private val emitOnSubscribe: Boolean = true) : Stream<T> {
    private val observers = ConcurrentHashMap<Any, (T?) -> Unit>()
    @Volatile
    private var latest: T? = null
    @Volatile
    private var hasValue = false

    fun onNext(value: T?) {
        latest = value
        hasValue = true
        observers.values.forEach { it(value) }
    }

    override fun subscribe(key: Any, observer: (T?) -> Unit) {
        observers[key] = observer
        // hasValue, not a null check, marks that onNext has run, so a stored null is replayed too.
        if (emitOnSubscribe && hasValue) observer(latest)
    }

    override fun unsubscribe(key: Any) {
        observers.remove(key)
    }
}
