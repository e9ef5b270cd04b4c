/*
 * Composable lambda, held once, that renders the header metadata preview.
 */
package unnamed

import androidx.compose.runtime.Composable

val previewContent: @Composable () -> Unit = {
    PreviewHeaderMetaData()
}
