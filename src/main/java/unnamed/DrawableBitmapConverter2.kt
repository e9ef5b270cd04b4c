/*
 * Produces a Bitmap from a Drawable in the requested config and size. A BitmapDrawable's own
 * bitmap is returned when its config matches and its size check passes. Otherwise a mutated copy
 * of the drawable is drawn into a newly created bitmap whose dimensions come from the scale-down
 * factor given by e43.c.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable

import androidx.annotation.WorkerThread

/**
 * Converts Android Drawables to Bitmaps.
 */
object DrawableBitmapConverter2 {

    /**
     * True only when the source config equals the value b.e derives from targetConfig.
     */
    private fun hasMatchingConfig(
        src: Bitmap,
        targetConfig: Bitmap.Config
    ): Boolean = src.config == b.e(targetConfig)

    private fun isSizeSufficient(
        allowInexactSize: Boolean,
        src: Bitmap,
        size: p7c,
        scale: d9b
    ): Boolean {
        // When inexact sizes are allowed, no scale calculation is done and any size passes.
        if (allowInexactSize) {
            return true
        }
        val scaleDownFactor = e43.c(
            srcWidth = src.width,
            srcHeight = src.height,
            targetWidth = if (v.a(size)) {
                src.width
            } else {
                w.A(size.b(), scale)
            },
            targetHeight = if (v.a(size)) {
                src.height
            } else {
                w.A(size.a(), scale)
            },
            scale = scale
        )
        // Only an exact factor of 1.0 passes, so any needed rescale forces a redraw.
        return scaleDownFactor == 1.0
    }

    /**
     * Allocating and drawing a bitmap can be slow, so this is marked for worker threads.
     */
    @WorkerThread
    fun toBitmap(
        drawable: Drawable,
        outConfig: Bitmap.Config,
        size: p7c,
        scale: d9b,
        allowInexactSize: Boolean
    ): Bitmap {
        if (drawable is BitmapDrawable) {
            val bitmap = drawable.bitmap
            if (hasMatchingConfig(bitmap, outConfig) &&
                isSizeSufficient(allowInexactSize, bitmap, size, scale)
            ) {
                // The drawable's own bitmap is returned as is, without allocating a new one.
                return bitmap
            }
        }

        val result: Bitmap
        val clone = drawable.mutate()

        // Drawables without a usable intrinsic size fall back to 512 px.
        val srcWidth: Int = clone.p().takeIf { it > 0 } ?: 512
        val srcHeight: Int = clone.i().takeIf { it > 0 } ?: 512

        val scaleDownFactor = e43.c(
            srcWidth = srcWidth,
            srcHeight = srcHeight,
            targetWidth = if (v.a(size)) {
                srcWidth
            } else {
                w.A(size.b(), scale)
            },
            targetHeight = if (v.a(size)) {
                srcHeight
            } else {
                w.A(size.a(), scale)
            },
            scale = scale
        )

        // Each dimension is the factor times the source size. For example, a factor of 0.5 with a
        // 512 px fallback width gives 256 before uw7.c.
        result = Bitmap.createBitmap(
            uw7.c(scaleDownFactor * srcWidth),
            uw7.c(scaleDownFactor * srcHeight),
            b.e(outConfig)
        )
        // The bounds are saved, replaced to fill the bitmap while drawing, and then restored so
        // the drawable keeps its previous bounds.
        val bounds = clone.bounds
        val left = bounds.left
        val top = bounds.top
        val right = bounds.right
        val bottom = bounds.bottom
        clone.setBounds(0, 0, result.width, result.height)
        clone.draw(Canvas(result))
        clone.setBounds(left, top, right, bottom)
        return result
    }
}
