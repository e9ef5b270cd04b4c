/*
 * Shows or hides content with a vertical slide and fade, toggled by isVisible.
 */
package fr.telrobex.player.xp.audio.component

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun PlayerAudioAnimatedVisibility(
    modifier: Modifier = Modifier,
    isVisible: Boolean,
    content: @Composable () -> Unit,
) {
    // Entering content starts one full content height below its final spot and slides up, and
    // exiting content moves down by that same height, each combined with a fade.
    AnimatedVisibility(
        visible = isVisible,
        modifier = modifier,
        enter = slideInVertically(initialOffsetY = { it /* Offscreen (full height) */ }) + fadeIn(),
        exit = slideOutVertically(targetOffsetY = { it /* Offscreen (full height) */ }) + fadeOut(),
    ) {
        content()
    }
}
