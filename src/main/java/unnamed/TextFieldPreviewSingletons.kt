/*
 * Holds one shared composable lambda that renders textFieldPreview.
 */
package unnamed

import androidx.compose.runtime.Composable

object TextFieldPreviewSingletons {
    val previewContent: @Composable () -> Unit = {
        textFieldPreview()
    }
}
