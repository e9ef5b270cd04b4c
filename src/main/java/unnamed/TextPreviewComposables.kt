/*
 * Holds one shared composable lambda that renders textPreview.
 */
package unnamed

import androidx.compose.runtime.Composable

object TextPreviewComposables {

    val textPreviewContent: @Composable () -> Unit = {
        textPreview()
    }
}
