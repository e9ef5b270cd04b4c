/*
 * Holds one composable lambda, created once, that calls ChannelHeaderPreview.
 */
package unnamed

import androidx.compose.runtime.Composable

object ChannelHeaderPreviewSingletons {

    val previewContent: @Composable () -> Unit =
        @Composable { ChannelHeaderPreview() }
}
