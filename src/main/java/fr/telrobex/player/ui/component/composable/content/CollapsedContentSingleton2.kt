/*
 * Calls CollapsedContent with long title and subtitle strings, playLiveVisible and backwardVisible
 * both true, progress 0.75f, and the shared imageContent value as imageComponent.
 */
package fr.telrobex.player.ui.component.composable.content

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import fr.telrobex.player.ui.theme.PlayerColors

private object CollapsedContentSingleton2 {
    @Composable
    operator fun invoke() {
        // backClick and forwardClick are null and only onPauseClick gets an empty lambda, so just
        // one of the three callbacks is non-null.
        CollapsedContent(
            modifier = Modifier.fillMaxWidth(),
            title = "Very very very very very very long Title",
            subtitle = "Very very very very very very very very very very very long Subtitle",
            playLiveVisible = true,
            backwardVisible = true,
            shouldStretchTitle = false,
            progress = 0.75f,
            backgroundColor = PlayerColors.Background.primary,
            backClick = null,
            forwardClick = null,
            onPauseClick = {},
            imageComponent = imageContent
        )
    }
}
