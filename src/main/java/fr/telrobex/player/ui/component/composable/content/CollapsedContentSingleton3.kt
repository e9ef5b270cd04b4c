/*
 * Calls CollapsedContent with the same long strings, null back and forward callbacks and empty
 * pause lambda as the imageContent variant, but with playLiveVisible false.
 */
package fr.telrobex.player.ui.component.composable.content

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import fr.telrobex.player.ui.theme.PlayerColors

private object CollapsedContentSingleton3 {
    @Composable
    operator fun invoke() {
        // No imageComponent argument is given, so that parameter's default is used;
        // backwardVisible stays true and progress stays 0.75f.
        CollapsedContent(
            modifier = Modifier.fillMaxWidth(),
            title = "Very very very very very very long Title",
            subtitle = "Very very very very very very very very very very very long Subtitle",
            playLiveVisible = false,
            backwardVisible = true,
            shouldStretchTitle = false,
            progress = 0.75f,
            backgroundColor = PlayerColors.Background.primary,
            backClick = null,
            forwardClick = null,
            onPauseClick = {}
        )
    }
}
