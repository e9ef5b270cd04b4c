/*
 * Exposes PreviewHeaderMetaData as a stored composable lambda for preview content.
 */
package unnamed

import androidx.compose.runtime.Composable

object HeaderMetaDataPreviews {
    val content: @Composable () -> Unit =
        { PreviewHeaderMetaData() }
}
