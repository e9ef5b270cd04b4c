/*
 * Maps each slot of DispatcherProvider straight to the matching shared kotlinx Dispatchers object,
 * so callers get the standard coroutine thread pools.
 */
package fr.telrobex.common.provider

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainCoroutineDispatcher

/**
 * Implementation using [Dispatchers] Coroutines objects to process data
 * see [DispatcherProvider] interface
 */
class DefaultDispatcherProvider : DispatcherProvider {
    override val io: CoroutineDispatcher = Dispatchers.IO
    override val default: CoroutineDispatcher = Dispatchers.Default
    /**
     * Declared as MainCoroutineDispatcher, a narrower type than the interface's
     * CoroutineDispatcher, which an overriding val may do.
     */
    override val main: MainCoroutineDispatcher = Dispatchers.Main
    override val unconfined: CoroutineDispatcher = Dispatchers.Unconfined
}
