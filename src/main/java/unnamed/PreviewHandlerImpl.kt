/*
 * Runs an image request through the loader and wraps the outcome in an ImagePainter3 that keeps
 * the original result.
 */
package unnamed

import androidx.compose.ui.graphics.toArgb

internal object PreviewHandlerImpl : PreviewHandler {

    override suspend fun handle(
        imageLoader: ImageLoader3,
        request: ImageRequest3,
    ): ImagePainter3 {
        return when (val imageResult = imageLoader.execute(request)) {
            is SuccessResult -> {
                ImagePainter3.Success(
                    painter = imageResult.drawable.toPainter(request.context),
                    imageResult = imageResult,
                )
            }
            is ErrorResult -> {
                // On failure it still returns a painter, a solid fill in the theme's onBackground
                // color, so the preview shows a placeholder block instead of an image.
                ImagePainter3.Error(
                    painter = SolidColorDrawable(AppTheme.colors.onBackground.toArgb())
                        .toPainter(request.context),
                    imageResult = imageResult,
                )
            }
        }
    }
}
