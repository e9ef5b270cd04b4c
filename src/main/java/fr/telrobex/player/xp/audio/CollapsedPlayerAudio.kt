/*
 * Renders the collapsed audio player bar in Jetpack Compose and picks its layout from whether an
 * exception is present. With no exception it hands everything to the shared CollapsedContent,
 * turning isPlaying into the pause or play icon and description, and wiring the play/pause, close
 * and expand callbacks. With an exception it draws a fixed-height tinted Box that expands on tap
 * and holds PlayerAudioError. The private previews render the loading, playing and error states
 * under PlayerTheme.
 */
package fr.telrobex.player.xp.audio

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import fr.telrobex.player.core.error.FtvPlayerError
import fr.telrobex.player.core.exception.FtvPlayerException
import fr.telrobex.player.ui.component.composable.content.CollapsedContent
import fr.telrobex.player.ui.theme.PlayerColors
import fr.telrobex.player.ui.theme.PlayerTheme
import fr.telrobex.player.xp.R
import fr.telrobex.player.xp.audio.component.PlayerAudioError
import fr.telrobex.player.xp.audio.component.PlayerAudioImage

/**
 * Collapsed audio player, or an error banner when [exception] is set.
 */
@Composable
fun CollapsedPlayerAudio(
    modifier: Modifier = Modifier,
    imageUrl: String,
    programTitle: String,
    trackTitle: String,
    backgroundColor: Color?,
    isLoading: Boolean,
    isPlaying: Boolean,
    progress: Float,
    exception: FtvPlayerException?,
    onPlayPause: () -> Unit,
    onLeavePlayer: () -> Unit,
    onExpand: () -> Unit,
    onErrorRetry: () -> Unit,
) {
    // The interaction source is remembered before the branch so it survives recompositions. Only
    // the error branch uses it, handing it to clickable with a null indication, so tapping the
    // banner calls onExpand without a ripple.
    val interactionSource = remember { MutableInteractionSource() }
    // Only the exception picks the layout. Once it is set, isLoading, isPlaying, progress, the
    // titles and imageUrl are all ignored, so a caller must clear exception to get the normal bar
    // back.
    if (exception == null) {
        CollapsedContent(
            modifier = modifier,
            title = programTitle,
            subtitle = trackTitle,
            isLoading = isLoading,
            hasImage = true,
            isExpandableIconVisible = true,
            progress = progress,
            backgroundColor = backgroundColor,
            primaryButtonContentDescription = if (isPlaying)
                stringResource(id = fr.telrobex.player.ui.R.string.ftv_player_desc_pause)
            else
                stringResource(id = fr.telrobex.player.ui.R.string.ftv_player_desc_play),
            secondaryButtonContentDescription = stringResource(id = fr.telrobex.player.ui.R.string.ftv_player_desc_back),
            primaryIcon = if (isPlaying) fr.telrobex.player.ui.R.drawable.ftv_player_ic_pause else fr.telrobex.player.ui.R.drawable.ftv_player_ic_play,
            secondaryIcon = fr.telrobex.player.ui.R.drawable.ftv_player_ic_close_no_padding,
            onClickOnSecondaryButton = onLeavePlayer,
            onClickOnPrimaryButton = onPlayPause,
            onExpand = onExpand,
            imageContent = {
                PlayerAudioImage(
                    modifier = Modifier
                        .size(60.dp),
                    imageUrl = imageUrl,
                )
            }
        )
    } else {
        // Two backgrounds stack here. The first is the caller's color, or
        // PlayerColors.Background.primary when backgroundColor is null, and the tertiary color at
        // half alpha is drawn over it. The banner is therefore always a tinted version of the bar
        // color, at full width and 100dp high.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(100.dp)
                .background(backgroundColor ?: PlayerColors.Background.primary)
                .background(color = PlayerColors.Background.tertiary.copy(alpha = 0.5f))
                .clickable(
                    interactionSource = interactionSource,
                    indication = null, // no ripple on click
                    onClick = onExpand,
                ),
            contentAlignment = Alignment.TopStart
        ) {
            // The title joins the exception message, or the default audio error string when the
            // message is null, to the short error-code string formatted with exception.code, with
            // one space between them. onRetry becomes null when canRetry() is false, while onClose
            // always goes to onLeavePlayer.
            PlayerAudioError(
                modifier = Modifier.fillMaxSize(),
                title = (exception.message ?: stringResource(id = R.string.ftv_player_audio_error_default_message))
                        + " " +
                        stringResource(
                            id = fr.telrobex.player.ui.R.string.ftv_player_error_code_short,
                            exception.code
                        ),
                subtitle = null,
                onRetry = if (exception.canRetry()) onErrorRetry else null,
                onClose = onLeavePlayer
            )
        }
    }
}

/**
 * Shows the loading state with isPlaying false, so the primary button gets the play icon and play
 * description, with progress at 0.3 on a white background.
 */
@Preview
@Composable
private fun CollapsedPlayerAudioLoadingPreview() = PlayerTheme {
    val backgroundColor = Color.White
    CollapsedPlayerAudio(
        programTitle = "Titre programme",
        trackTitle = "Titre track",
        imageUrl = "",
        isLoading = true,
        isPlaying = false,
        progress = 0.3f,
        backgroundColor = backgroundColor,
        exception = null,
        onExpand = {},
        onLeavePlayer = {},
        onPlayPause = {},
        onErrorRetry = {}
    )
}

/**
 * Differs from the loading preview only in isLoading false and isPlaying true, so the pause icon
 * and pause description are used instead.
 */
@Preview
@Composable
private fun CollapsedPlayerAudioPlayingPreview() = PlayerTheme {
    val backgroundColor = Color.White
    CollapsedPlayerAudio(
        programTitle = "Titre programme",
        trackTitle = "Titre track",
        imageUrl = "",
        isLoading = false,
        isPlaying = true,
        progress = 0.3f,
        backgroundColor = backgroundColor,
        exception = null,
        onExpand = {},
        onLeavePlayer = {},
        onPlayPause = {},
        onErrorRetry = {}
    )
}

/**
 * A network access timeout shows the error banner, with its message and code.
 */
@Preview
@Composable
private fun CollapsedPlayerAudioErrorPreview() = PlayerTheme {
    val backgroundColor = Color.White
    // The non-null exception sends this call to the error banner, so the titles, progress and play
    // flags here are never shown. The white background is tinted by the half-alpha tertiary layer.
    CollapsedPlayerAudio(
        programTitle = "Titre programme",
        trackTitle = "Titre track",
        imageUrl = "",
        isLoading = false,
        isPlaying = true,
        progress = 0.3f,
        backgroundColor = backgroundColor,
        exception = FtvPlayerException(FtvPlayerError.NetworkAccessTimeout, null),
        onExpand = {},
        onLeavePlayer = {},
        onPlayPause = {},
        onErrorRetry = {}
    )
}
