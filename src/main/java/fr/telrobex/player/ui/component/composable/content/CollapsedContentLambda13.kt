/*
 * Calls CollapsedContent at full width with literal texts, the package-level imageContent and the
 * primary background, but with no toggle-play handler.
 */
package fr.telrobex.player.ui.component.composable.content

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import fr.telrobex.player.ui.theme.PlayerColors

/**
 * Passing null here shows that onTogglePlay is nullable. Close and fullscreen still get empty
 * lambdas, and the flags match collapsedContentLambda10.
 */
internal val collapsedContentLambda13: @Composable () -> Unit = {
    CollapsedContent(Modifier.fillMaxWidth(), title = "Title", subTitle = "Subtitle",
        onTogglePlay = null,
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
