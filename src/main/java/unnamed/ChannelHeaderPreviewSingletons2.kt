/*
 * Holds a reassignable composable that draws ChannelHeaderPreview by default.
 */
package unnamed

import androidx.compose.runtime.Composable

object ChannelHeaderPreviewSingletons2 {
    var channelHeaderPreviewLambda: @Composable () -> Unit = { ChannelHeaderPreview() }
}
