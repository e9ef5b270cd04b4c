/*
 * Supplies Coil's preview handler so images in previews really load: each request runs through the
 * given ImageLoader, and its result becomes a painter state that carries the decoded image or a
 * placeholder.
 */
package fr.telrobex.yatta.design.tv.theme

import androidx.compose.ui.graphics.toArgb
import coil3.ColorImage
import coil3.ImageLoader
import coil3.compose.AsyncImagePainter
import coil3.compose.AsyncImagePreviewHandler
import coil3.compose.asPainter
import coil3.request.ErrorResult
import coil3.request.ImageRequest
import coil3.request.SuccessResult

object PreviewImageHandler : AsyncImagePreviewHandler {

    override suspend fun handle(imageLoader: ImageLoader, request: ImageRequest): AsyncImagePainter.State {
        // The when needs no else branch because execute returns an ImageResult, which is either a
        // SuccessResult or an ErrorResult.
        return when (val result = imageLoader.execute(request)) {
            is SuccessResult -> {
                AsyncImagePainter.State.Success(
                    painter = result.image.asPainter(request.context),
                    result = result
                )
            }
            is ErrorResult -> {
                // On failure a flat block in the theme's bgAccentWeakerFocus colour is painted, so
                // a broken image still shows its area.
                val painter = ColorImage(FtvTheme.colors.bgAccentWeakerFocus.toArgb()).asPainter(request.context)
                AsyncImagePainter.State.Error(
                    painter = painter,
                    result = result
                )
            }
        }
    }
}
