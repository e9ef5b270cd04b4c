/*
 * Holds fixed sample screens for ExpandedContent made of red placeholder boxes. Two lambdas are
 * ColumnScope bodies of boxes, and the other two pass them as the content slot of ExpandedContent
 * with empty header click handlers. One variant fills only the width and the other fills the whole
 * size.
 */
package fr.telrobex.player.ui.component.composable.content

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import fr.telrobex.player.ui.theme.PlayerColors

/**
 * Being an object, its lambdas are built once on first access and the same instances are reused
 * afterwards.
 */
internal object ComposableSingletonsExpandedContent {
    /**
     * Padding comes before background, so the red stops 24dp inside each edge, and size after
     * fillMaxWidth keeps the full width but sets the height: the three boxes take 248, 248 and
     * 398dp, 894dp in all.
     */
    internal val lambda_1: @Composable ColumnScope.() -> Unit = {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(24.dp)
                .background(Color.Red)
                .size(200.dp)
        )
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(24.dp)
                .background(Color.Red)
                .size(200.dp)
        )
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(24.dp)
                .background(Color.Red)
                .size(350.dp)
        )
    }

    // Portrait layout filled with the sample content above
    internal val lambda_2: @Composable () -> Unit = {
        ExpandedContent(
            modifier = Modifier
                .fillMaxWidth()
                .background(PlayerColors.Background.primary)
                .padding(bottom = 48.dp),
            headerModifier = Modifier.fillMaxWidth(),
            onHeaderRightClick = {},
            onHeaderLeftClick = {},
            content = lambda_1
        )
    }

    /**
     * A single box, 400dp tall plus 24dp padding on each side, so 448dp.
     */
    internal val lambda_3: @Composable ColumnScope.() -> Unit = {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(24.dp)
                .background(Color.Red)
                .size(400.dp)
        )
    }

    // Landscape layout taking the whole screen
    internal val lambda_4: @Composable () -> Unit = {
        ExpandedContent(
            modifier = Modifier
                .fillMaxSize()
                .background(PlayerColors.Background.primary)
                .padding(bottom = 48.dp),
            headerModifier = Modifier.fillMaxWidth(),
            onHeaderRightClick = {},
            onHeaderLeftClick = {},
            content = lambda_3
        )
    }
}
