/*
 * Drives the audio player UI from the view model's state and keeps a bound player service in step
 * with it. A LaunchedEffect keyed on the audio, its visibility and the current player decides
 * whether to stop the service, bind it, or give the player a session and start playback. The
 * player arrives through the service callbacks into AudioPlayback, whose Compose state both
 * restarts that effect and recomposes the collapsed or expanded player. The order is bind,
 * connect, then play, and it repeats whenever the player is cleared.
 */
package fr.telrobex.yatta.presentation.view.views.player

import android.content.res.Configuration
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import fr.telrobex.player.FtvPlayer
import fr.telrobex.player.FtvPlayerImpl
import fr.telrobex.player.FtvPlayerListener
import fr.telrobex.player.config.PlayOrigin
import fr.telrobex.player.core.exception.FtvPlayerException
import fr.telrobex.player.core.init.FtvMedia
import fr.telrobex.player.core.init.FtvPlayerSession
import fr.telrobex.player.core.state.TimeshiftState
import fr.telrobex.player.core.video.PauseCause
import fr.telrobex.player.core.video.StopCause
import fr.telrobex.player.service.FtvPlayerServiceManager
import fr.telrobex.player.ui.FtvPlayerControllerButton
import fr.telrobex.player.ui.UiManager
import fr.telrobex.player.ui.display.DisplayMode
import fr.telrobex.player.xp.audio.CollapsedPlayerAudio
import fr.telrobex.player.xp.audio.ExpandedPlayerAudio
import org.koin.androidx.compose.koinViewModel

/**
 * Mini audio bar at the bottom of the shell: shown while the audio player manager plays a podcast,
 * hidden when it stops or the bar is closed; expanded, it shows the full-screen audio player.
 * The podcast plays in the player of the media notification service, bound while it is shown.
 */
@Composable
fun AudioPlayer(
    viewModel: AudioPlayerViewModel = koinViewModel()
) {
    // Each new state from the view model recomposes the player.
    val state by viewModel.audioPlayerState.collectAsState()
    val audio = state.ftvAudio
    val context = LocalContext.current
    // Remembered so the listener and its player survive recomposition.
    val playback = remember { AudioPlayback() }
    // Hides the bar and resets it to expanded; hiding makes the effect below stop the service.
    val onLeavePlayer = { viewModel.updateAudioPlayerState(isVisible = false, isCollapsed = false) }
    // Created once; on connection it registers playback as the player's listener and publishes the
    // player, which recomposes and restarts the effect.
    val service = remember {
        FtvPlayerServiceManager(
            context,
            onServiceConnected = { player -> player.setListener(playback); playback.player = player },
            onServiceDisconnected = { playback.player = null },
            onLeave = onLeavePlayer,
        )
    }
    val player = playback.player
    // For example, when audio becomes visible the player is still null, so the effect binds the
    // service; when the connection sets the player, the effect runs again and takes the last
    // branch.
    LaunchedEffect(audio, state.isVisible, player) {
        when {
            audio == null || !state.isVisible -> {
                // Clearing the player ensures that the next time audio is shown the service is
                // bound again rather than reusing a stopped player.
                service.stopService(false)
                playback.player = null
            }
            player == null -> service.bindService(context)
            else -> {
                // Consent is read from the view model at each start, so it reflects the current
                // value.
                player.setPlayerSession(FtvPlayerSession(audio, viewModel.playerConsent))
                player.play()
            }
        }
    }
    // Stops the service when this composable leaves the composition.
    DisposableEffect(service) { onDispose { service.stopService(false) } }

    // Previous, next, seek, speed and retry actions work only when the player is an FtvPlayerImpl;
    // otherwise they do nothing.
    val controls = (player as? FtvPlayerImpl)
    // Chooses pause or play from the listener's last known playing state; the trailing Unit gives
    // the lambda a Unit result.
    val onPlayPause = {
        if (playback.isPlaying) player?.pause(PauseCause.UserActionPause) else player?.play()
        Unit
    }
    // Retry is sent as if the player's Retry control button were clicked.
    val onErrorRetry = { controls?.uiManagerListener?.onItemClick(FtvPlayerControllerButton.Retry); Unit }
    // Expanded when visible with audio and not collapsed; collapsed when visible with audio; in
    // any other case nothing is drawn.
    if (state.isVisible && audio != null && !state.isCollapsed) {
        // Holds the drag position while seeking, so one seek is sent with the last value when the
        // drag ends; it resets to 0 when the expanded view leaves the composition.
        var seekPosition by remember { mutableIntStateOf(0) }
        ExpandedPlayerAudio(
            imageUrl = audio.imageUrl.orEmpty(),
            programTitle = audio.title.orEmpty(),
            trackTitle = audio.additionalTitle.orEmpty(),
            isLoading = playback.isLoading,
            isPlaying = playback.isPlaying,
            currentPosition = playback.position,
            duration = playback.duration,
            autoPlay = false,
            isLandscape = LocalConfiguration.current.orientation == Configuration.ORIENTATION_LANDSCAPE,
            exception = playback.exception,
            tunnelUiData = null,
            onPreviousClick = { controls?.playPreviousMedia() },
            onNextClick = { controls?.playNextMedia(PlayOrigin.NEXT_BUTTON) },
            onBackward = { controls?.uiManagerListener?.onItemClick(FtvPlayerControllerButton.FastBackward()) },
            onForward = { controls?.uiManagerListener?.onItemClick(FtvPlayerControllerButton.FastForward()) },
            onPlayPause = onPlayPause,
            onSeek = { seekPosition = it },
            onSeekEnded = { controls?.onSeekEvent(seekPosition, UiManager.SeekMode.ON_END_SEEK) },
            onCollapse = { viewModel.updateAudioPlayerState(isVisible = true, isCollapsed = true) },
            onLeavePlayer = onLeavePlayer,
            onShowSettings = {},
            onAutoPlayChanged = null,
            onSpeedOpen = { controls?.uiManagerListener?.onSpeedOpen() },
            onSpeedSelected = { controls?.onSpeedSelected(it) },
            onProgramClick = {},
            onTrackClick = {},
            onTunnelDisplayed = {},
            onSelectTunnelItem = {},
            onErrorRetry = onErrorRetry,
        )
    } else if (state.isVisible && audio != null) {
        // Progress is position over duration, for example 30 out of 120 gives 0.25; a duration of
        // 0 gives 0 instead of dividing by zero.
        CollapsedPlayerAudio(
            imageUrl = audio.imageUrl.orEmpty(),
            programTitle = audio.title.orEmpty(),
            trackTitle = audio.additionalTitle.orEmpty(),
            backgroundColor = null,
            isLoading = playback.isLoading,
            isPlaying = playback.isPlaying,
            progress = if (playback.duration > 0) playback.position.toFloat() / playback.duration else 0f,
            exception = playback.exception,
            onPlayPause = onPlayPause,
            onLeavePlayer = onLeavePlayer,
            onExpand = { viewModel.updateAudioPlayerState(isVisible = true, isCollapsed = false) },
            onErrorRetry = onErrorRetry,
        )
    }
}

/**
 * What the service's player reports of the podcast, as the bar and the expanded player show it.
 */
private class AudioPlayback : FtvPlayerListener {
    /**
     * Held as Compose state so that a connection or disconnection recomposes and restarts the
     * effect keyed on it.
     */
    var player by mutableStateOf<FtvPlayer?>(null)
    /**
     * Starts as loading until the media starts or fails.
     */
    var isLoading by mutableStateOf(true)
    var isPlaying by mutableStateOf(false)
    var position by mutableIntStateOf(0)
    var duration by mutableIntStateOf(0)
    var exception by mutableStateOf<FtvPlayerException?>(null)

    /**
     * A new media clears the previous error and shows loading again.
     */
    override fun onNewMediaSet(media: FtvMedia) { isLoading = true; exception = null }
    override fun onMediaStarted() { isLoading = false; isPlaying = true }
    override fun onMediaPaused(media: FtvMedia, position: Int, pauseCause: PauseCause) { isPlaying = false }
    override fun onMediaStopped(media: FtvMedia, position: Int, cause: StopCause) { isPlaying = false }
    /**
     * The duration is taken from the media on each position update, so it stays 0 until the first
     * update.
     */
    override fun onPositionUpdated(position: Int, media: FtvMedia) { this.position = position; duration = media.duration }
    override fun onMediaResumed(media: FtvMedia, position: Int) { isPlaying = true }
    override fun onMediaCompleted(media: FtvMedia) { isPlaying = false }
    /**
     * An error ends both loading and playing, so the UI shows the exception instead.
     */
    override fun onError(exception: FtvPlayerException, media: FtvMedia) { isLoading = false; isPlaying = false; this.exception = exception }
    /**
     * The remaining callbacks do not affect what the audio UI shows.
     */
    override fun onItemClick(ftvPlayerControllerButton: FtvPlayerControllerButton) {}
    override fun onTimeshiftStateChanged(timeshiftState: TimeshiftState) {}
    override fun onEndSeek() {}
    override fun onPrerollEnd() {}
    override fun onMidrollStarted() {}
    override fun onMidrollEnd() {}
    override fun onZappingVideoSet(video: FtvMedia.FtvVideo) {}
    override fun onDisplayModeChanged(displayMode: DisplayMode) {}
}
