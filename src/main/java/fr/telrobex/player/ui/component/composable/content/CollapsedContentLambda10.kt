/*
 * Calls CollapsedContent at full width with literal title and subtitle, empty callbacks, the
 * package-level imageContent and the primary background colour.
 */
package fr.telrobex.player.ui.component.composable.content

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import fr.telrobex.player.ui.theme.PlayerColors

/**
 * Flags are set to not playing but both live and buffering, with progress fixed at 0.75f.
 */
internal val collapsedContentLambda10: @Composable () -> Unit = {
    CollapsedContent(Modifier.fillMaxWidth(), title = "Title", subTitle = "Subtitle",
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
