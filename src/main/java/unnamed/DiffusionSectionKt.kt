/*
 * Shows items as a full-width grid of channel buttons with 16 dp gaps both ways, where tapping a
 * button passes its item to onClickDiffusion.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp

@Composable fun DiffusionSection(
    items: PreviewParam<out ListItem>,
    onClickDiffusion: (ListItem) -> Unit,
    modifier: Modifier = Modifier
) {
    // The column count follows the orientation reported for the current context: three in
    // portrait, six otherwise.
    val columns = if (isPortrait(LocalContext.current)) 3 else 6
    val m = modifier.fillMaxWidth()
    val space16 = 16.dp
    DiffusionGrid(
        columns = columns,
        items = items,
        modifier = m,
        horizontalArrangement = Arrangement.spacedBy(space16),
        verticalArrangement = Arrangement.spacedBy(space16),
        content = { channel ->
            val f = Modifier.fillMaxWidth()
            ButtonChannelSection(
                drawableResId = channel.drawableResId,
                onClick = {
                    onClickDiffusion(channel)
                },
                modifier = f,
                contentDescription = channel.label,
                label = channel.label
            )
        }
    )
}
