/*
 * Calls CollapsedContent with short strings, both visibility flags true, progress null and
 * imageContent as the image.
 */
package fr.telrobex.player.ui.component.composable.content

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import fr.telrobex.player.ui.theme.PlayerColors

private object CollapsedContentSingleton6 {
    @Composable
    operator fun invoke() {
        // It matches the null-progress variant except that onPauseClick is null, while backClick
        // and forwardClick remain empty lambdas.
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
            onPauseClick = null,
            imageComponent = imageContent
        )
    }
}
