/*
 * Converts Compose layout and scale values into the image request, size and painter-state types
 * used by AsyncImagePainter. rememberImageRequest and rememberScaledImageRequest wrap arbitrary
 * data in an ImageRequest and cache it with remember, keyed on the context and the data. The
 * scaled variant also attaches a size resolver chosen from the ContentScale. stateListener and
 * painterStateMapper fold optional per-state callbacks and replacement painters into one lambda,
 * or give back null or the default transform when nothing is supplied. The remaining functions
 * convert Constraints and Size values for measuring.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.IntSize
import coil.request.NullRequestDataException
import kotlin.math.roundToInt

private val ZeroConstraints = Constraints.fixed(0, 0)

/**
 * Every ContentScale.None request from rememberScaledImageRequest shares this resolver, so each of
 * them asks for the image's original size instead of the layout's.
 */
private val OriginalSizeResolver = SizeResolver(Size2.ORIGINAL)

/** Return [width] constrained to be greater than or equal to [minWidth] and less than or equal to [maxWidth]. */
internal fun Constraints.coerceWidthIn(width: Float): Float {
    return width.coerceIn(minWidth.toFloat(), maxWidth.toFloat())
}

/** Return [height] constrained to be greater than or equal to [minHeight] and less than or equal to [maxHeight]. */
internal fun Constraints.coerceHeightIn(height: Float): Float {
    return height.coerceIn(minHeight.toFloat(), maxHeight.toFloat())
}

/** Set the [SemanticsPropertyReceiver.contentDescription] property if [contentDescription] is not null. */
@Stable
internal fun Modifier.withContentDescription(contentDescription: String?) =
    if (contentDescription != null) {
        semantics {
            this.contentDescription = contentDescription
            role = Role.Image
        }
    } else {
        this
    }

internal fun getZeroConstraints() = ZeroConstraints

internal fun Size.isPositive(): Boolean {
    // Each side must round to at least one pixel, and 0.5 is the smallest value that roundToInt
    // turns into 1, so a 0.4 by 10 size is not positive.
    return width >= 0.5 && height >= 0.5
}

/** Return a function that invokes the supplied lambda matching each state. */
@Stable
internal fun stateListener(
    onLoading: ((AsyncImagePainter.State.Loading) -> Unit)?,
    onSuccess: ((AsyncImagePainter.State.Success) -> Unit)?,
    onError: ((AsyncImagePainter.State.Error) -> Unit)?,
): ((AsyncImagePainter.State) -> Unit)? = if (onLoading != null || onSuccess != null || onError != null) {
    { state: AsyncImagePainter.State ->
        when (state) {
            is AsyncImagePainter.State.Loading -> onLoading?.invoke(state)
            is AsyncImagePainter.State.Success -> onSuccess?.invoke(state)
            is AsyncImagePainter.State.Error -> onError?.invoke(state)
            is AsyncImagePainter.State.Empty -> Unit // Ignore.
        }
    }
} else {
    // With no callback given, the result is null rather than a lambda, and the lambda itself
    // always ignores the Empty state.
    null
}

@Composable
internal fun rememberImageRequest(data: Any?): ImageRequest {
    // A caller-built ImageRequest is returned unchanged and is not remembered; any other data is
    // wrapped in a new request that is rebuilt only when the context or the data changes.
    return if (data is ImageRequest) {
        data
    } else {
        val context = LocalContext.current
        remember(context, data) {
            ImageRequest.Builder(context)
                .data(data)
                .build()
        }
    }
}

/** Remember the [ImageRequest] for [data], with a size resolver chosen from [scale]. */
@Composable
internal fun rememberScaledImageRequest(data: Any?, scale: ContentScale): ImageRequest {
    if (data is ImageRequest) {
        // Only a request whose own definition sets a size resolver is returned as is; any other
        // request is copied below with a chosen resolver.
        if (data.defined.sizeResolver != null) {
            // Return the user supplied image request as is.
            return data
        }
    }

    // ContentScale.None requests the original size, while other scales measure the layout through
    // a ConstraintsSizeResolver that is kept across recompositions.
    val sizeResolver: SizeResolver = if (scale == ContentScale.None) {
        OriginalSizeResolver
    } else {
        remember { ConstraintsSizeResolver() }
    }
    return if (data is ImageRequest) {
        // Keying on sizeResolver as well as data yields a new request when the scale switches
        // between None and another mode.
        remember(data, sizeResolver) {
            data.newBuilder()
                .size(sizeResolver)
                .build()
        }
    } else {
        val context = LocalContext.current
        remember(context, data, sizeResolver) {
            ImageRequest.Builder(context)
                .data(data)
                .size(sizeResolver)
                .build()
        }
    }
}

internal fun Size.toIntSize() = IntSize(
    width = width.roundToInt(),
    height = height.roundToInt(),
)

@Stable
internal fun ContentScale.toCoilScale(): ScaleType {
    // Fit and Inside map to FIT, and every other ContentScale, such as Crop or FillBounds, maps to
    // FILL.
    return if (this == ContentScale.Fit || this == ContentScale.Inside) {
        ScaleType.FIT
    } else {
        ScaleType.FILL
    }
}

@Stable
internal fun Constraints.toCoilSize(): Size2? {
    // isZero holds when either maximum is 0, and such constraints yield null instead of a size.
    return if (isZero) {
        null
    } else {
        // A bounded axis uses its maximum in pixels, and an unbounded one, such as the height
        // inside a vertical scroll with maxHeight Infinity, becomes Dimension.Undefined.
        val width = if (hasBoundedWidth) PixelSizeFactory.ofPixels(maxWidth) else Dimension.Undefined
        val height = if (hasBoundedHeight) PixelSizeFactory.ofPixels(maxHeight) else Dimension.Undefined
        Size2(width, height)
    }
}

@Stable
internal fun painterStateMapper(
    placeholderPainter: Painter?,
    errorPainter: Painter?,
    fallbackPainter: Painter?,
): ((AsyncImagePainter.State) -> AsyncImagePainter.State)? {
    // Painters are swapped in only where one is given, and with all three null the default
    // transform is returned instead of a lambda.
    return if (placeholderPainter != null || errorPainter != null || fallbackPainter != null) {
        { state ->
            when (state) {
                is AsyncImagePainter.State.Loading -> {
                    if (placeholderPainter != null) {
                        state.copy(painter = placeholderPainter)
                    } else {
                        state
                    }
                }

                is AsyncImagePainter.State.Error -> {
                    // A NullRequestDataException means the request data was null, and that case
                    // gets the fallback painter while every other error gets the error painter;
                    // neither falls back to the other, so a null-data error with only errorPainter
                    // set keeps its original state.
                    if (state.result.throwable is NullRequestDataException) {
                        if (fallbackPainter != null) {
                            state.copy(painter = fallbackPainter)
                        } else {
                            state
                        }
                    } else {
                        if (errorPainter != null) {
                            state.copy(painter = errorPainter)
                        } else {
                            state
                        }
                    }
                }

                else -> state
            }
        }
    } else {
        AsyncImagePainter.DefaultTransform
    }
}
