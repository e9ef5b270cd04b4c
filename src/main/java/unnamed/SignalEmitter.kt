/*
 * Emits null signals on a shared flow with no replay or buffer. If nobody collects, emit returns
 * at once and the signal is lost.
 */
package unnamed

import kotlinx.coroutines.flow.MutableSharedFlow

class SignalEmitter : AudioPlayerManager {
    private val eventFlow = MutableSharedFlow<AudioPlayerData?>()
    private val publicEventFlow: MutableSharedFlow<AudioPlayerData?> = eventFlow

    override suspend fun emitEvent() {
        eventFlow.emit(null)
    }

    /**
     * Returns the mutable instance itself, so callers can also emit into it.
     */
    override fun getEvents(): MutableSharedFlow<AudioPlayerData?> {
        return publicEventFlow
    }
}
