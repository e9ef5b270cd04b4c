/*
 * Lays out a centered, horizontal row of playback controls around a central playback button, with
 * optional previous and next buttons at the outer edges and an optional pair of fast backward and
 * forward buttons next to the center. The function keeps no state of its own. The caller supplies
 * every icon, flag and callback, and clicks are passed straight back up. The two animation flags
 * and their matching callbacks are handed to each BackwardForwardButton, so the caller owns when
 * an animation should start and learns through the callback that it was triggered. The private
 * previews below render the combinations of present and absent buttons.
 */
package fr.telrobex.player.xp.audio.component

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import fr.telrobex.player.ui.theme.PlayerTheme
import fr.telrobex.player.xp.R

/**
 * Builds the row from left to right. A null check on the icon decides each outer slot, and one
 * shared boolean decides both fast slots. Each side button gets 10.dp of padding only on the side
 * facing the playback button, so the spacing mirrors around the center.
 */
@Composable
internal fun MainController(
    modifier: Modifier = Modifier,
    @DrawableRes previousIcon: Int?,
    @DrawableRes nextIcon: Int?,
    previousContentDescription: String?,
    nextContentDescription: String?,
    playbackButtonState: PlaybackButtonState,
    hasFastBackwardAndForward: Boolean,
    shouldTriggerBackwardAnimation: Boolean,
    shouldTriggerForwardAnimation: Boolean,
    onBackwardAnimationTriggered: () -> Unit,
    onForwardAnimationTriggered: () -> Unit,
    onPreviousClick: () -> Unit,
    onBackwardClick: () -> Unit,
    onPlaybackClick: () -> Unit,
    onForwardClick: () -> Unit,
    onNextClick: () -> Unit,
) {
    // The content is centered horizontally, so a button that disappears without a placeholder
    // would shift the playback button sideways.
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // With previousIcon null, previousContentDescription and onPreviousClick are ignored, and
        // a fixed 58.dp spacer fills the slot.
        if (previousIcon != null) {
            MediumIconButton(
                modifier = Modifier.padding(end = 10.dp),
                icon = previousIcon,
                contentDescription = previousContentDescription,
                onClick = onPreviousClick
            )
        } else {
            // Takes the place of the missing button
            Spacer(Modifier.size(58.dp))
        }
        // This flag and the one before the forward button are the same, so the fast buttons appear
        // or vanish as a pair. Because they leave together, they need no placeholder to keep the
        // row balanced.
        if (hasFastBackwardAndForward) {
            BackwardForwardButton(
                modifier = Modifier.padding(end = 10.dp),
                isForward = false,
                isClickable = true,
                shouldTriggerAnimation = shouldTriggerBackwardAnimation,
                onClick = { onBackwardClick() },
                onAnimationTriggered = onBackwardAnimationTriggered
            )
        }
        // The playback button is drawn in every case. Only its state and click handler vary, so
        // the row is never empty.
        VideoControllerIconButton(
            modifier = Modifier,
            state = playbackButtonState,
            onClick = onPlaybackClick
        )
        // Mirrors the backward button. It uses start padding instead of end padding and its own
        // animation flag and callback.
        if (hasFastBackwardAndForward) {
            BackwardForwardButton(
                modifier = Modifier.padding(start = 10.dp),
                isForward = true,
                isClickable = true,
                shouldTriggerAnimation = shouldTriggerForwardAnimation,
                onClick = { onForwardClick() },
                onAnimationTriggered = onForwardAnimationTriggered
            )
        }
        // This is the same rule as the previous slot. A null nextIcon drops nextContentDescription
        // and onNextClick and leaves a 58.dp spacer.
        if (nextIcon != null) {
            MediumIconButton(
                modifier = Modifier.padding(start = 10.dp),
                icon = nextIcon,
                contentDescription = nextContentDescription,
                onClick = onNextClick
            )
        } else {
            // Takes the place of the missing button
            Spacer(Modifier.size(58.dp))
        }
    }
}

/**
 * Shows every control present, with the playback button in the REPLAY state and no animation
 * triggered.
 */
@Composable
@Preview
private fun MainControllerReplayPreview() {
    PlayerTheme {
        MainController(
            previousIcon = R.drawable.ic_fptv_player_against,
            nextIcon = R.drawable.ic_fptv_player_for,
            playbackButtonState = PlaybackButtonState.REPLAY,
            previousContentDescription = null,
            nextContentDescription = null,
            hasFastBackwardAndForward = true,
            shouldTriggerBackwardAnimation = false,
            shouldTriggerForwardAnimation = false,
            onBackwardAnimationTriggered = {},
            onForwardAnimationTriggered = {},
            onPreviousClick = {},
            onBackwardClick = {},
            onPlaybackClick = {},
            onForwardClick = {},
            onNextClick = {}
        )
    }
}

/**
 * With previous removed, a 58.dp spacer sits to the left of the backward button while the next
 * button stays on the right.
 */
@Composable
@Preview
private fun MainControllerReplayWithoutPreviousPreview() {
    PlayerTheme {
        MainController(
            previousIcon = null,
            nextIcon = R.drawable.ic_fptv_player_for,
            playbackButtonState = PlaybackButtonState.REPLAY,
            previousContentDescription = null,
            nextContentDescription = null,
            hasFastBackwardAndForward = true,
            shouldTriggerBackwardAnimation = false,
            shouldTriggerForwardAnimation = false,
            onBackwardAnimationTriggered = {},
            onForwardAnimationTriggered = {},
            onPreviousClick = {},
            onBackwardClick = {},
            onPlaybackClick = {},
            onForwardClick = {},
            onNextClick = {}
        )
    }
}

/**
 * This is the mirror case. The spacer replaces the next button to the right of the forward button.
 */
@Composable
@Preview
private fun MainControllerReplayWithoutNextPreview() {
    PlayerTheme {
        MainController(
            previousIcon = R.drawable.ic_fptv_player_against,
            nextIcon = null,
            playbackButtonState = PlaybackButtonState.REPLAY,
            previousContentDescription = null,
            nextContentDescription = null,
            hasFastBackwardAndForward = true,
            shouldTriggerBackwardAnimation = false,
            shouldTriggerForwardAnimation = false,
            onBackwardAnimationTriggered = {},
            onForwardAnimationTriggered = {},
            onPreviousClick = {},
            onBackwardClick = {},
            onPlaybackClick = {},
            onForwardClick = {},
            onNextClick = {}
        )
    }
}

/**
 * Both outer slots become spacers, so the row is spacer, backward, playback, forward, spacer.
 */
@Composable
@Preview
private fun MainControllerWithoutPreviousNextPreview() {
    PlayerTheme {
        MainController(
            previousIcon = null,
            nextIcon = null,
            playbackButtonState = PlaybackButtonState.REPLAY,
            previousContentDescription = null,
            nextContentDescription = null,
            hasFastBackwardAndForward = true,
            shouldTriggerBackwardAnimation = false,
            shouldTriggerForwardAnimation = false,
            onBackwardAnimationTriggered = {},
            onForwardAnimationTriggered = {},
            onPreviousClick = {},
            onBackwardClick = {},
            onPlaybackClick = {},
            onForwardClick = {},
            onNextClick = {}
        )
    }
}

/**
 * This is the smallest layout. With fast buttons off and both icons null, only the PLAY button
 * remains between two 58.dp spacers.
 */
@Composable
@Preview
private fun MainControllerWithoutButtonsPreview() {
    PlayerTheme {
        MainController(
            previousIcon = null,
            nextIcon = null,
            playbackButtonState = PlaybackButtonState.PLAY,
            previousContentDescription = null,
            nextContentDescription = null,
            hasFastBackwardAndForward = false,
            shouldTriggerBackwardAnimation = false,
            shouldTriggerForwardAnimation = false,
            onBackwardAnimationTriggered = {},
            onForwardAnimationTriggered = {},
            onPreviousClick = {},
            onBackwardClick = {},
            onPlaybackClick = {},
            onForwardClick = {},
            onNextClick = {}
        )
    }
}
