/*
 * Two composable entry points show an image loaded from an arbitrary model. Each resolves an image
 * loader from the current composition context and passes every other argument unchanged to
 * RemoteImageContent. One takes separate placeholder, error and fallback painters plus a callback
 * for each load state; the other takes one transform over load states and a single state callback.
 * Neither keeps state of its own.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.DefaultAlpha
import androidx.compose.ui.graphics.FilterQuality
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale

/**
 * In this painter-based variant, fallbackPainter defaults to errorPainter, so unless it is given
 * separately the error image also serves as the fallback. Each callback, when non-null, receives
 * its own LoadState subtype.
 */
@Composable
fun AsyncPainterImage(
    model: Any?,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    placeholderPainter: Painter? = null,
    errorPainter: Painter? = null,
    fallbackPainter: Painter? = errorPainter,
    onLoading: ((RemoteImagePainter.LoadState.Loading) -> Unit)? = null,
    onSuccess: ((RemoteImagePainter.LoadState.Success) -> Unit)? = null,
    onError: ((RemoteImagePainter.LoadState.Error) -> Unit)? = null,
    alignment: Alignment = Alignment.Center,
    contentScale: ContentScale = ContentScale.Fit,
    alpha: Float = DefaultAlpha,
    colorFilter: ColorFilter? = null,
    filterQuality: FilterQuality = DrawScope.DefaultFilterQuality,
    clipToBounds: Boolean = true,
    imageRequestEquality: ModelEqualityDelegate = ModelEqualityDelegates.defaultDelegate()
) {
    // The loader is looked up from ImageLoaderLocals.context() each time this composable runs, so
    // callers cannot supply their own loader here.
    RemoteImageContent.imageWithPainters(
        model = model,
        contentDescription = contentDescription,
        imageLoader = ImageLoaderResolver.resolve(ImageLoaderLocals.context()),
        modifier = modifier,
        placeholderPainter = placeholderPainter,
        errorPainter = errorPainter,
        fallbackPainter = fallbackPainter,
        onLoading = onLoading,
        onSuccess = onSuccess,
        onError = onError,
        alignment = alignment,
        contentScale = contentScale,
        alpha = alpha,
        colorFilter = colorFilter,
        filterQuality = filterQuality,
        clipToBounds = clipToBounds,
        imageRequestEquality = imageRequestEquality
    )
}

/**
 * In this variant, transform maps load states and defaults to
 * RemoteImagePainter.defaultTransform(); onState, when set, receives load states.
 */
@Composable
fun AsyncImageWithTransform(
    model: Any?,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    transform: (RemoteImagePainter.LoadState) -> RemoteImagePainter.LoadState = RemoteImagePainter.defaultTransform(),
    onState: ((RemoteImagePainter.LoadState) -> Unit)? = null,
    alignment: Alignment = Alignment.Center,
    contentScale: ContentScale = ContentScale.Fit,
    alpha: Float = DefaultAlpha,
    colorFilter: ColorFilter? = null,
    filterQuality: FilterQuality = DrawScope.DefaultFilterQuality,
    clipToBounds: Boolean = true,
    imageRequestEquality: ModelEqualityDelegate = ModelEqualityDelegates.defaultDelegate()
) {
    // Loader lookup is the same as in the painter variant, so both variants use the loader
    // provided by the context.
    RemoteImageContent.imageWithTransform(
        model = model,
        contentDescription = contentDescription,
        imageLoader = ImageLoaderResolver.resolve(ImageLoaderLocals.context()),
        modifier = modifier,
        transform = transform,
        onState = onState,
        alignment = alignment,
        contentScale = contentScale,
        alpha = alpha,
        colorFilter = colorFilter,
        filterQuality = filterQuality,
        clipToBounds = clipToBounds,
        imageRequestEquality = imageRequestEquality
    )
}
