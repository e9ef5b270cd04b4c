/*
 * Emits on onConnectionRestored only when a status update goes from disconnected to connected; the
 * state starts disconnected, so updates false, true, true emit once.
 */
package fr.telrobex.common.data.utils

import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.flow.MutableSharedFlow

object NetworkStatusNotifier {

    /**
     * One extra buffer slot lets emit return without waiting for slow collectors; with no
     * collectors the event is dropped.
     */
    private val connectionRestoredFlow = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    val onConnectionRestored: MutableSharedFlow<Unit> = connectionRestoredFlow
    private var lastConnected = AtomicBoolean(false)

    suspend fun updateNetworkStatus(connected: Boolean) {
        if (!lastConnected.get() && connected) {
            connectionRestoredFlow.emit(Unit)
        }
        lastConnected.set(connected)
    }
}
