package io.didomi.sdk

import unnamed.DispatcherDefaults
import unnamed.lq2

/**
 * Provides the different dispatchers
 */
internal object DispatcherProvider {

    /**
     * Returns the IO dispatcher held by DispatcherDefaults.
     */
    fun getIoDispatcher(): lq2 = DispatcherDefaults.IO

    fun getMainDispatcher(): lq2 = DispatcherDefaults.Main
}
