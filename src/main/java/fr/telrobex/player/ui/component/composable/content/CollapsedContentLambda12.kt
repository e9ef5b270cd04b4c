/*
 * Calls CollapsedContent at full width with an empty title, a literal subtitle, empty callbacks,
 * the package-level imageContent and the primary background.
 */
package fr.telrobex.player.ui.component.composable.content

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import fr.telrobex.player.ui.theme.PlayerColors

/**
 * Only the title differs from collapsedContentLambda10. The flags stay not playing, live and
 * buffering, with progress 0.75f.
 */
internal val collapsedContentLambda12: @Composable () -> Unit = {
    CollapsedContent(Modifier.fillMaxWidth(), title = "", subTitle = "Subtitle",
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
