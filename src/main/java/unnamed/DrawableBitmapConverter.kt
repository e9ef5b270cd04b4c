/*
 * Renders a Drawable into a Bitmap sized for a target Size and ImageFit, and is meant to run off
 * the main thread. A BitmapDrawable's own bitmap is returned when its config and size already
 * match. Otherwise the drawable is mutated, its dimensions are run through ScaleMath, and it is
 * drawn into a new bitmap, with its bounds restored afterwards. Both the comparison and the
 * creation pass the requested config through convertHARDWAREtoARGB.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable

import androidx.annotation.WorkerThread

import kotlin.math.roundToInt

object DrawableBitmapConverter {
    @WorkerThread
    fun toBitmap(
        drawable: Drawable,
        config: Bitmap.Config,
        size: Size,
        scale: ImageFit,
        allowInexactSize: Boolean,
    ): Bitmap {
        // Reusing the bitmap skips all drawing. With allowInexactSize set, only the config has to
        // match.
        if (drawable is BitmapDrawable) {
            // If the drawable already has a matching bitmap, return it.
            val bitmap = drawable.bitmap
            if (bitmap.hasMatchingConfig(config) && bitmap.isExactSize(allowInexactSize, size, scale)) {
                return bitmap
            }
        }

        val safeDrawable = drawable.mutate()
        val safeDrawableIntrinsicWidth = safeDrawable.effectiveWidth
        val safeDrawableIntrinsicHeight = safeDrawable.effectiveHeight
        // A zero or negative effective size falls back to 512 pixels on that axis, and each axis
        // is checked on its own.
        val intrinsicWidth = if (safeDrawableIntrinsicWidth > 0) {
            safeDrawableIntrinsicWidth
        } else {
            512
        }
        val intrinsicHeight = if (safeDrawableIntrinsicHeight > 0) {
            safeDrawableIntrinsicHeight
        } else {
            512
        }

        val dstSize = ScaleMath.computeDstSize(intrinsicWidth, intrinsicHeight, size, scale, Size.ORIGINAL)
        val scaleProvider = ScaleMath.calculateScale(
            intrinsicWidth, intrinsicHeight, dstSize.widthPx, dstSize.heightPx, scale,
        )
        // The output keeps the intrinsic aspect ratio: a 200x100 drawable with a scale of 0.5 from
        // ScaleMath gives a 100x50 bitmap.
        val outWidth = (scaleProvider * intrinsicWidth).roundToInt()
        val outHeight = (scaleProvider * intrinsicHeight).roundToInt()

        // Canvas drawing needs a software bitmap, which is why the config goes through the
        // HARDWARE conversion here as well.
        val bitmap = Bitmap.createBitmap(
            outWidth,
            outHeight,
            config.convertHARDWAREtoARGB(),
        )

        // Save the drawable's current bounds
        val previousBounds = safeDrawable.bounds
        // The four edges are copied into locals because the Rect returned by bounds may be the
        // drawable's own object, which setBounds would overwrite.
        val left = previousBounds.left
        val top = previousBounds.top
        val right = previousBounds.right
        val bottom = previousBounds.bottom
        // Update the drawable's bounds to match the output size
        safeDrawable.setBounds(0, 0, outWidth, outHeight)
        // Render and copy the drawable onto the bitmap
        safeDrawable.draw(Canvas(bitmap))
        // Restoring the bounds leaves the drawable laid out as the caller had it.
        safeDrawable.setBounds(
            left, top, right,
            bottom,
        )

        return bitmap
    }

    private fun Bitmap.hasMatchingConfig(config: Bitmap.Config): Boolean {
        return this.config == config.convertHARDWAREtoARGB()
    }

    private fun Bitmap.isExactSize(allowInexactSize: Boolean, size: Size, scale: ImageFit): Boolean {
        if (allowInexactSize) {
            return true
        }

        val targetSize = ScaleMath.computeDstSize(
            srcWidth = width,
            srcHeight = height,
            targetSize = size,
            scale = scale,
            maxSize = Size.ORIGINAL,
        )
        val dstWidth = targetSize.widthPx
        val dstHeight = targetSize.heightPx

        val multiplier = ScaleMath.calculateScale(
            srcWidth = width,
            srcHeight = height,
            dstWidth = dstWidth,
            dstHeight = dstHeight,
            scale = scale,
        )

        // The bitmap counts as exact only when ScaleMath yields a factor of exactly 1.0, meaning
        // it already has the target dimensions. Any other factor forces a redraw.
        return multiplier == 1.0
    }
}
