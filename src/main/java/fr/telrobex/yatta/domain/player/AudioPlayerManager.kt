/*
 * Audio player contract with suspending start and stop, and nullable state shared through a
 * SharedFlow.
 */
package fr.telrobex.yatta.domain.player

import fr.telrobex.yatta.data.player.AudioPlayerData
import kotlinx.coroutines.flow.SharedFlow

interface AudioPlayerManager {
    val audioPlayerState: SharedFlow<AudioPlayerData?>
    suspend fun start(data: AudioPlayerData)
    suspend fun stop()
}
