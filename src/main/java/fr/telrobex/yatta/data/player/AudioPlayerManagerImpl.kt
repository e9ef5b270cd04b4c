/*
 * Broadcasts player state to collectors of audioPlayerState: start emits the given data and stop
 * emits null.
 */
package fr.telrobex.yatta.data.player

import fr.telrobex.yatta.domain.player.AudioPlayerManager
import kotlinx.coroutines.flow.MutableSharedFlow

class AudioPlayerManagerImpl : AudioPlayerManager {

    /**
     * A shared flow with default settings has no replay, so late collectors miss earlier start or
     * stop events.
     */
    private val mutableAudioPlayerState = MutableSharedFlow<AudioPlayerData?>()
    override val audioPlayerState: MutableSharedFlow<AudioPlayerData?> = mutableAudioPlayerState

    override suspend fun start(data: AudioPlayerData) {
        mutableAudioPlayerState.emit(data)
    }

    override suspend fun stop() {
        mutableAudioPlayerState.emit(null)
    }
}
