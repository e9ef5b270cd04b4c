/*
 * Converts between DrawableBitmapable wrappers, Android Drawables and Bitmaps. Bitmap-backed
 * values are reused where they already fit, and anything else is drawn onto a new canvas.
 */
package unnamed

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable

internal fun DrawableBitmapable.toDrawable(resources: Resources): Drawable? =
    when (this) {
        is DrawableWrapper -> {
            drawable
        }

        is BitmapWrapper -> {
            BitmapDrawable(resources, bitmap)
        }

        else -> {
            // Any other kind is handed to DrawablePainter, which presents it as a Drawable.
            DrawablePainter(this)
        }
    }

internal fun Bitmap.toShareableBitmap(shareable: Boolean = true): BitmapWrapper = BitmapWrapper(this, shareable)

internal fun Drawable.toDrawablePainter(): DrawableBitmapable {
    return when (val drawable = this) {
        is BitmapDrawable -> {
            // A BitmapDrawable is unwrapped to its bitmap, which is marked shareable by default.
            // Any other drawable is wrapped with the flag set to false.
            drawable.bitmap.toShareableBitmap()
        }

        else -> {
            DrawableWrapper(this, false)
        }
    }
}

internal fun DrawableBitmapable.toBitmap(
    width: Int = this.width,
    height: Int = this.height,
): Bitmap {
    // Keeps the source bitmap's config when it has one, and otherwise falls back to ARGB_8888.
    val config = if (this is BitmapWrapper) bitmap.config else null
    return toBitmapWithConfig(width, height, config ?: Bitmap.Config.ARGB_8888)
}

internal fun DrawableBitmapable.toBitmapWithConfig(
    width: Int,
    height: Int,
    config: Bitmap.Config,
): Bitmap {
    // When size and config already match, this returns the wrapped bitmap itself rather than a new
    // one, so the caller and the wrapper share it.
    if (this is BitmapWrapper && bitmap.width == width && bitmap.height == height && bitmap.config == config) {
        return bitmap
    }
    // Otherwise draws into a fresh bitmap of the requested size. For example, a 100x50 wrapper
    // asked for 200x100 yields a new 200x100 bitmap.
    val bitmap = Bitmap.createBitmap(width, height, config)
    val canvas = Canvas(bitmap)
    draw(canvas)
    return bitmap
}
