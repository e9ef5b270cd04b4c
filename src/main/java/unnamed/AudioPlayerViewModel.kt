/*
 * Turns the manager's stream of audio player data into UI state: in the view model scope, each
 * emission, or null, is mapped to an AudioPlayerState and published through a read-only StateFlow.
 * Data with a podcast id yields an FtvAudio carrying its titles and image, with play and
 * picture-in-picture enabled; anything else yields no player.
 */
package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import fr.telrobex.player.core.init.FtvMedia
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class AudioPlayerViewModel(
    private val playerConsentWrapper: ConsentWrapper,
    private val audioPlayerManager: AudioPlayerManager,
) : ViewModel() {

    /**
     * Holds no player until the manager's flow first emits.
     */
    private val mutableState: MutableStateFlow<AudioPlayerState> = MutableStateFlow(AudioPlayerState(player = null))
    val state: StateFlow<AudioPlayerState> = mutableState.asStateFlow()

    init {
        viewModelScope.launch {
            // A null emission and a null podcast id both end in a state with no player.
            audioPlayerManager.observeAudioPlayerData()
                .map { data -> data?.let { mapPlayerData(it) } ?: AudioPlayerState(player = null) }
                .collect { mutableState.value = it }
        }
    }

    private fun mapPlayerData(audioPlayerData: AudioPlayerData): AudioPlayerState {
        return audioPlayerData.toAudioState()
    }

    private fun AudioPlayerData.toAudioState(): AudioPlayerState {
        val detectedPodcastId: String? = podcastId

        return if (detectedPodcastId != null) {
            val audio = FtvMedia.FtvAudio.createFromId(detectedPodcastId).apply {
                setTitle(this@toAudioState.programTitle)
                setAdditionalTitle(this@toAudioState.trackTitle)
                setImageUrl(this@toAudioState.imageUrl)
            }
            AudioPlayerState(
                player = audio,
                playRequested = true,
                allowPictureInPicture = true
            )
        } else {
            // Both flags are set false, so no playback is requested.
            AudioPlayerState(
                player = null,
                playRequested = false,
                allowPictureInPicture = false
            )
        }
    }
}
