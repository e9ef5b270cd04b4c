/*
 * Holds one shared composable lambda that renders MetaDataVideoPreview.
 */
package unnamed

import androidx.compose.runtime.Composable

object VideoPreviewSingletons {

    val renderVideoPreview: @Composable () -> Unit = {
        MetaDataVideoPreview()
    }
}
