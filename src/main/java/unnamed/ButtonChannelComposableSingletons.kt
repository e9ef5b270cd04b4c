/*
 * Holds two composable preview lambdas, each drawing a Row of two ButtonChannelSection buttons
 * spaced 16.dp apart with no-op click handlers. In the first, the buttons keep their own width. In
 * the second, both buttons carry weight(1f) and so share the row width. Both lambdas are
 * ColumnScope extensions, so they must be invoked inside a Column's content.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object ButtonChannelComposableSingletons {
    // Start of lambda 1
    private fun onFrance2Click() {}

    @Composable
    private fun ColumnScope.channelButtonsPreview() {
        Row(
            horizontalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            // Only this button gets an explicit ButtonChannelStyle.Default.create().
            ButtonChannelSection(
                label = ChannelBrand.FRANCE2.labelResId,
                onClick = { onFrance2Click() },
                style = ButtonChannelStyle.Default.create(),
            )

            // No style is passed, so this button uses whatever default ButtonChannelSection
            // declares.
            ButtonChannelSection(
                label = ChannelBrand.FRANCE3.labelResId,
                onClick = { onFrance3Click() },
            )
        }
    }

    private fun onFrance3Click() {}

    /**
     * As a val in an object, the lambda is built once and shared by every caller.
     */
    val firstPreviewLambda: @Composable() (ColumnScope.() -> Unit) = {
        channelButtonsPreview()
    }

    // Start of lambda 2
    private fun onFrance4Click() {}

    @Composable
    private fun ColumnScope.weightedChannelButtonsPreview() {
        Row(
            horizontalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            // With weight 1f on both buttons, each gets half of the row width left after the 16.dp
            // gap, for example 142.dp each in a 300.dp row.
            ButtonChannelSection(
                label = ChannelBrand.FRANCE4.labelResId,
                onClick = { onFrance4Click() },
                modifier = Modifier.weight(1f),
                style = ButtonChannelStyle.Default.create(),
            )

            ButtonChannelSection(
                label = ChannelBrand.FRANCE5.labelResId,
                onClick = { onFrance5Click() },
                modifier = Modifier.weight(1f),
            )
        }
    }

    private fun onFrance5Click() {}

    val secondPreviewLambda: @Composable() (ColumnScope.() -> Unit) = {
        weightedChannelButtonsPreview()
    }
}
