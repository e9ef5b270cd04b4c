/*
 * Calls CollapsedContent with short strings, playLiveVisible true, progress 0.75f and imageContent
 * as the image.
 */
package fr.telrobex.player.ui.component.composable.content

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import fr.telrobex.player.ui.theme.PlayerColors

private object CollapsedContentSingleton4 {
    @Composable
    operator fun invoke() {
        // Here backwardVisible is false even though backClick is still a non-null lambda, and
        // onPauseClick is null while the other two callbacks are set.
        CollapsedContent(
            modifier = Modifier.fillMaxWidth(),
            title = "Title",
            subtitle = "Subtitle",
            playLiveVisible = true,
            backwardVisible = false,
            shouldStretchTitle = false,
            progress = 0.75f,
            backgroundColor = PlayerColors.Background.primary,
            backClick = {},
            forwardClick = {},
            onPauseClick = null,
            imageComponent = imageContent
        )
    }
}
