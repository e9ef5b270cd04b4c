/*
 * Returns the coroutine dispatchers for I/O work and main-thread work from one shared object.
 */
package io.didomi.sdk

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * Provides the different dispatchers
 */
internal object DispatcherProvider {

    fun getIoDispatcher(): CoroutineDispatcher = Dispatchers.IO

    fun getMainDispatcher(): CoroutineDispatcher = Dispatchers.Main
}
