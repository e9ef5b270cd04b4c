package com.melmetix.utils

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * A value computed by a suspending block on first use and kept; invoke(true) computes it again.
 */
class Once<out T>(private val block: suspend () -> T) {
    private class Holder<T>(val value: T)

    private val mutex = Mutex()
    private val state = MutableStateFlow<Holder<T>?>(null)

    suspend operator fun invoke(refresh: Boolean = false): T = mutex.withLock {
        val current = state.value
        if (current != null && !refresh) return current.value
        block().also { state.value = Holder(it) }
    }

    /**
     * The value (computed on first collection), then each recomputed one.
     */
    fun flow(): Flow<T> = flow {
        invoke()
        emitAll(state.filterNotNull().map { it.value })
    }
}

fun <T> suspendLazy(block: suspend () -> T): Once<T> = Once(block)
