/*
 * Helpers for image handling that share no state. They check the calling thread, measure
 * drawables, pick bitmap configs by API level, detect asset URIs, read night mode, map ImageView
 * scale types onto ImageFit and warm bitmaps before drawing.
 */
package unnamed

import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.ColorSpace
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.VectorDrawable
import android.os.Build
import android.os.Looper
import android.widget.ImageView
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat

/**
 * A thread without a looper gets null from myLooper, which never equals the main looper, so the
 * result is false.
 */
internal fun isMainThread(): Boolean = Looper.myLooper() == Looper.getMainLooper()

internal val defaultColorSpace: ColorSpace? = null

internal fun Drawable.isVectorDrawable(): Boolean {
    return this is VectorDrawable || this is VectorDrawableCompat
}

/**
 * Prefers the backing bitmap's pixel width. Otherwise it falls back to intrinsicWidth, which is -1
 * for drawables with no intrinsic size.
 */
internal fun Drawable.getDrawableWidth(): Int {
    if (this is BitmapDrawable) {
        val bitmap: Bitmap? = this.bitmap
        if (bitmap != null) {
            return bitmap.width
        }
    }
    return this.intrinsicWidth
}

internal fun Drawable.getDrawableHeight(): Int {
    if (this is BitmapDrawable) {
        val bitmap: Bitmap? = this.bitmap
        if (bitmap != null) {
            return bitmap.height
        }
    }
    return this.intrinsicHeight
}

/**
 * RGBA_F16 exists only from API 26, hence the version check.
 */
internal val preferredConfigs =
    if (Build.VERSION.SDK_INT >= 26) {
        arrayOf(Bitmap.Config.ARGB_8888, Bitmap.Config.RGBA_F16)
    } else {
        arrayOf(Bitmap.Config.ARGB_8888)
    }

/**
 * HARDWARE bitmaps need API 26. Older devices fall back to ARGB_8888.
 */
internal val defaultConfig =
    if (Build.VERSION.SDK_INT >= 26) {
        Bitmap.Config.HARDWARE
    } else {
        Bitmap.Config.ARGB_8888
    }

internal fun isAndroidAssetUri(uri: UriWrapper): Boolean {
    return uri.scheme == "file" && uri.pathSegments().firstOrNull() == "android_asset"
}

/**
 * Masks uiMode down to the night bits, giving UI_MODE_NIGHT_YES, NO or UNDEFINED.
 */
internal inline val Configuration.nightMode: Int
    @Suppress("NOTHING_TO_INLINE")
    get() = uiMode and Configuration.UI_MODE_NIGHT_MASK

/**
 * CENTER, CENTER_CROP, FIT_XY and MATRIX fall through to FILL.
 */
internal inline val ImageView.contentScale: ImageFit
    @Suppress("NOTHING_TO_INLINE")
    get() = when (scaleType) {
        ImageView.ScaleType.FIT_START -> ImageFit.FIT
        ImageView.ScaleType.FIT_CENTER -> ImageFit.FIT
        ImageView.ScaleType.FIT_END -> ImageFit.FIT
        ImageView.ScaleType.CENTER_INSIDE -> ImageFit.FIT
        else -> ImageFit.FILL
    }

/**
 * Only BitmapWrapper carries a bitmap, so any other type is a no-op.
 */
internal fun DrawableBitmapable.prepareBitmapForDraw() {
    if (this is BitmapWrapper) {
        bitmap.prepareToDraw()
    }
}
