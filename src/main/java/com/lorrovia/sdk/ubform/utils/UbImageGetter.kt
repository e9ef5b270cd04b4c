/*
 * Supplies drawables for HTML image tags. Each call returns an empty placeholder at once, then
 * passes the bitmap and that same placeholder to the callback. For inline base64 data URIs this
 * happens before the method returns; other sources go through a Volley request and arrive later.
 * Setting the placeholder's drawable gives it bounds and the content it draws.
 */
package com.lorrovia.sdk.ubform.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import android.text.Html
import android.util.Base64
import android.widget.ImageView
import com.android.volley.RequestQueue
import com.android.volley.toolbox.ImageRequest
import com.lorrovia.sdk.ubform.Logger

internal data class UbImageGetter(
    private val requestQueue: RequestQueue?,
    private val onImageLoadedCallback: (BitmapDrawablePlaceHolder, Bitmap) -> Unit
) : Html.ImageGetter {

    override fun getDrawable(source: String?): Drawable {
        val bitmapDrawablePlaceHolder = BitmapDrawablePlaceHolder()
        if (source != null) {
            if (Regex("data:image.*base64.*").matches(source)) {
                // Takes everything after the first comma as the payload, so
                // "data:image/png;base64,AAAA" gives "AAAA"; with no comma, indexOf is -1 and the
                // whole source is decoded.
                val base64 = source.substring(source.indexOf(",") + 1)
                val bin = Base64.decode(base64, 0)
                val bitmap = BitmapFactory.decodeByteArray(bin, 0, bin.size)
                onImageLoadedCallback(bitmapDrawablePlaceHolder, bitmap)
            } else {
                // With a null queue, remote images are skipped and the placeholder stays empty;
                // max sizes of 0 and 0 ask Volley for the full-size image.
                requestQueue?.add(
                    ImageRequest(
                        source,
                        { onImageLoadedCallback(bitmapDrawablePlaceHolder, it) },
                        0,
                        0,
                        ImageView.ScaleType.CENTER_CROP,
                        Bitmap.Config.ARGB_8888,
                        { Logger.logError("error loading image " + it.localizedMessage) }
                    )
                )
            }
        }
        return bitmapDrawablePlaceHolder
    }

    internal class BitmapDrawablePlaceHolder : Drawable() {
        var drawable: Drawable? = null
            set(value) {
                field = value
                // Bounds follow the new drawable's intrinsic size; null collapses them to 0 by 0.
                setBounds(0, 0, value?.intrinsicWidth ?: 0, value?.intrinsicHeight ?: 0)
            }

        override fun draw(canvas: Canvas) = drawable?.draw(canvas) ?: Unit

        override fun setAlpha(alpha: Int) = drawable?.setAlpha(alpha) ?: Unit

        override fun getOpacity(): Int = PixelFormat.OPAQUE

        override fun setColorFilter(colorFilter: ColorFilter?) = drawable?.setColorFilter(colorFilter) ?: Unit
    }
}
