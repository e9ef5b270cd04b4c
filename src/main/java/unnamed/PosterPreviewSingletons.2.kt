/*
 * Holds one composable lambda that renders TopTenRowPreview.
 */
package unnamed

import androidx.compose.runtime.Composable

internal object PosterPreviewSingletons {
    val lambda: @Composable () -> Unit = {
        TopTenRowPreview()
    }
}
