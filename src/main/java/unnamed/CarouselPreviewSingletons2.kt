/*
 * Holds a reusable composable lambda that renders the carousel card preview.
 */
package unnamed

import androidx.compose.runtime.Composable

object CarouselPreviewSingletons2 {
    val previewLambda: @Composable () -> Unit = @Composable {
        CarouselCardPreview()
    }
}
