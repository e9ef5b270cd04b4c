/*
 * Calls CollapsedContent once with fixed arguments: short title and subtitle, playLiveVisible
 * false, backwardVisible true, progress 0.75f and the primary background colour.
 */
package fr.telrobex.player.ui.component.composable.content

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import fr.telrobex.player.ui.theme.PlayerColors

private object CollapsedContentSingleton15 {
    @Composable
    operator fun invoke() {
        // Every click parameter gets a non-null empty lambda, and imageComponent is left out, so
        // that parameter's default applies.
        CollapsedContent(
            modifier = Modifier.fillMaxWidth(),
            title = "Title",
            subtitle = "Subtitle",
            playLiveVisible = false,
            backwardVisible = true,
            shouldStretchTitle = false,
            progress = 0.75f,
            backgroundColor = PlayerColors.Background.primary,
            backClick = {},
            forwardClick = {},
            onPauseClick = {}
        )
    }
}
