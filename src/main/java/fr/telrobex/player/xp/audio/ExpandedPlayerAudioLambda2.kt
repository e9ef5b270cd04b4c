package fr.telrobex.player.xp.audio

import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import fr.telrobex.player.core.error.FtvPlayerError
import fr.telrobex.player.core.exception.FtvPlayerException
import fr.telrobex.player.ui.theme.PlayerColors

// Sample content showing the expanded audio player in a network error state.
internal val ExpandedPlayerAudioLambda2: @Composable () -> Unit = {
    ExpandedPlayerAudio(
        modifier = Modifier.background(PlayerColors.Background.primary),
        imageUrl = "imageUrl",
        programTitle = "Program Title",
        mediaTitle = "Track Title",
        isLoading = false,
        isMediaFinished = false,
        currentPositionMs = 0,
        durationMs = 100,
        isReplayAvailable = true,
        isEnding = false,
        exception = FtvPlayerException(FtvPlayerError.NetworkAccessUnresolvedError, null, Exception()),
        accessibilityService = null,
        onLaunchMedia = {},
        onForward10sClick = {},
        onBackward10sClick = {},
        onCloseAudioPlayerClick = {},
        onRewindClick = {},
        onTimeSelected = {},
        onReplayClick = {},
        onContinueVideoClick = {},
        onToggleAutoplay = {},
        onTracksClick = {},
        onSpeedChange = {},
        onRecenterPlayerClick = {},
        onWaitingChanged = {},
        onRetry = {},
        onRetryStreamInQuality = {},
        onChangeQuality = {},
        onManualFocus = {},
        onSelectStream = {}
    )
}
