/*
 * Calls CollapsedContent at full width with long literal title and subtitle, empty callbacks, the
 * package-level imageContent and the primary background colour.
 */
package fr.telrobex.player.ui.component.composable.content

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import fr.telrobex.player.ui.theme.PlayerColors

/**
 * The title repeats "very" six times and the subtitle eleven times. The flags are not playing,
 * live and buffering, with progress 0.75f.
 */
internal val collapsedContentLambda11: @Composable () -> Unit = {
    CollapsedContent(Modifier.fillMaxWidth(), title = "Very very very very very very long Title", subTitle = "Very very very very very very very very very very very long Subtitle",
        onTogglePlay = {},
        onCloseClick = {},
        onFullscreenClick = {},
        imageContent = imageContent,
        backgroundColor = PlayerColors.Background.primary,
        isPlaying = false,
        isLive = true,
        isBuffering = true,
        completeProgress = 0.75f
    )
}
