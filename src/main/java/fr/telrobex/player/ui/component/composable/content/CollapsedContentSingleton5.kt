/*
 * Calls CollapsedContent with short strings, both visibility flags true, imageContent, and
 * non-null empty lambdas for all three click parameters.
 */
package fr.telrobex.player.ui.component.composable.content

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import fr.telrobex.player.ui.theme.PlayerColors

private object CollapsedContentSingleton5 {
    @Composable
    operator fun invoke() {
        // progress is passed as null rather than the 0.75f used elsewhere, which covers the
        // nullable case of that Float parameter.
        CollapsedContent(
            modifier = Modifier.fillMaxWidth(),
            title = "Title",
            subtitle = "Subtitle",
            playLiveVisible = true,
            backwardVisible = true,
            shouldStretchTitle = false,
            progress = null,
            backgroundColor = PlayerColors.Background.primary,
            backClick = {},
            forwardClick = {},
            onPauseClick = {},
            imageComponent = imageContent
        )
    }
}
