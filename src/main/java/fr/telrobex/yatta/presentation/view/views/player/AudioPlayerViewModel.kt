/*
 * Turns the audio player manager's state into UI state for the audio player and lets the UI change
 * only visibility and collapse. A collector started in init maps each manager emission to a full
 * new state, and updateAudioPlayerState edits the flags of the current one. Local flag changes
 * last only until the manager emits again, which replaces them.
 */
package fr.telrobex.yatta.presentation.view.views.player

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import fr.telrobex.player.core.init.FtvMedia
import fr.telrobex.player.tracking.consent.FtvConsent
import fr.telrobex.yatta.data.offline.PlayerConsentWrapper
import fr.telrobex.yatta.data.player.AudioPlayerData
import fr.telrobex.yatta.domain.player.AudioPlayerManager
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class AudioPlayerViewModel(
    private val playerConsentWrapper: PlayerConsentWrapper,
    private val audioPlayerManager: AudioPlayerManager,
) : ViewModel() {

    /**
     * Starts hidden with no audio until the manager emits.
     */
    private val mutableState = MutableStateFlow(AudioPlayerUiState(null))
    private val readOnlyState = mutableState.asStateFlow()
    val audioPlayerState: StateFlow<AudioPlayerUiState> get() = readOnlyState

    /**
     * Read from the wrapper at each access, not cached.
     */
    val playerConsent: FtvConsent get() = playerConsentWrapper.getConsent()


    init {
        // Runs for the life of viewModelScope; a null emission becomes a hidden state with no
        // audio.
        viewModelScope.launch {
            audioPlayerManager.audioPlayerState
                .map { audioPlayerData: AudioPlayerData? ->
                    audioPlayerData?.let { data: AudioPlayerData ->
                        data.toUiState()
                    } ?: AudioPlayerUiState(null)
                }.collect { state ->
                    mutableState.value = state
                }
        }

    }

    /**
     * A podcast id yields visible, collapsed audio built from that id; without one the state is
     * hidden and empty, the same as null data.
     */
    private fun AudioPlayerData.toUiState(): AudioPlayerUiState {
        val podcastId = this.podcastId
        if (podcastId != null) {
            return FtvMedia.FtvAudio.createFromId(podcastId)
                .apply {
                    title = this@toUiState.programTitle
                    additionalTitle = this@toUiState.trackTitle
                    imageUrl = this@toUiState.imageUrl
                }.let { audio ->
                    AudioPlayerUiState(
                        ftvAudio = audio,
                        isVisible = true,
                        isCollapsed = true
                    )
                }
        }
        return AudioPlayerUiState(null, false, false)
    }


    /**
     * Keeps the current audio and changes only the two flags; update applies the change atomically
     * against concurrent writes.
     */
    fun updateAudioPlayerState(isVisible: Boolean, isCollapsed: Boolean) {
        mutableState.update {
            it.copy(
                isVisible = isVisible,
                isCollapsed = isCollapsed
            )
        }
    }
}
