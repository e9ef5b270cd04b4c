/*
 * Answers Coil image requests made during previews by running each request through the given
 * ImageLoader. A success becomes a Success state that paints the loaded image. A failure becomes
 * an Error state that paints a solid bgAccentWeakerStatic color, while keeping the original
 * ErrorResult.
 */
package fr.telrobex.yatta.design.mobile.theme

import androidx.compose.ui.graphics.toArgb
import coil3.ColorImage
import coil3.ImageLoader
import coil3.compose.AsyncImagePainter
import coil3.compose.AsyncImagePreviewHandler
import coil3.compose.asPainter
import coil3.request.ErrorResult
import coil3.request.ImageRequest
import coil3.request.SuccessResult

// Preview handler that loads images normally and shows a flat accent color when loading fails.
internal class PreviewImageHandler : AsyncImagePreviewHandler {
    override suspend fun handle(loader: ImageLoader, request: ImageRequest): AsyncImagePainter.State {
        // The when needs no else branch, because Coil's image result is always either
        // SuccessResult or ErrorResult.
        return when (val result = loader.execute(request)) {
            is SuccessResult -> AsyncImagePainter.State.Success(result.image.asPainter(request.context), result)
            is ErrorResult -> {
                val color = FtvTheme.colors.bgAccentWeakerStatic
                AsyncImagePainter.State.Error(
                    ColorImage(color.toArgb()).asPainter(request.context),
                    result
                )
            }
        }
    }

    companion object {
        /**
         * PreviewTheme uses this one shared instance, so every preview gets the same handler.
         */
        val instance = PreviewImageHandler()
    }
}
