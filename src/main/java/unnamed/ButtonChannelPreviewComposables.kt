/*
 * Exposes a stored composable lambda that only renders ButtonChannelSection with no arguments.
 */
package unnamed

import androidx.compose.runtime.Composable

object ButtonChannelPreviewComposables {
    val previewLambda: @Composable () -> Unit = {
        ButtonChannelSection()
    }
}
