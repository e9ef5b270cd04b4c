package fr.telrobex.yatta.presentation.view.views.player

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import fr.telrobex.player.xp.audio.CollapsedPlayerAudio
import org.koin.androidx.compose.koinViewModel

/**
 * Mini audio bar at the bottom of the shell: shown while the audio player manager plays a podcast,
 * hidden when it stops or the bar is closed.
 */
@Composable
fun AudioPlayer(
    viewModel: AudioPlayerViewModel = koinViewModel()
) {
    val state by viewModel.audioPlayerState.collectAsState()
    val audio = state.ftvAudio
    if (state.isVisible && audio != null) {
        CollapsedPlayerAudio(
            imageUrl = audio.imageUrl.orEmpty(),
            programTitle = audio.title.orEmpty(),
            trackTitle = audio.additionalTitle.orEmpty(),
            backgroundColor = null,
            isLoading = false,
            isPlaying = true,
            progress = 0f,
            exception = null,
            onPlayPause = {},
            onLeavePlayer = { viewModel.updateAudioPlayerState(isVisible = false, isCollapsed = false) },
            onExpand = { viewModel.updateAudioPlayerState(isVisible = true, isCollapsed = false) },
            onErrorRetry = {},
        )
    }
}
