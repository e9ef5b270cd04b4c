/*
 * Converts any drawable into a bitmap for code that needs pixels.
 */
package fr.telrobex.androidtv.utils

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable

fun Drawable.drawableToBitmap(marginTop: Int = 0): Bitmap {
    // The existing bitmap is returned as is, so marginTop has no effect here.
    if (this is BitmapDrawable) return this.bitmap

    val bitmap = Bitmap.createBitmap(
        intrinsicWidth,
        intrinsicHeight,
        Bitmap.Config.ARGB_8888
    )
    val canvas = Canvas(bitmap)
    // The top marginTop pixels stay transparent, and the drawable is fitted into the remaining
    // height.
    this.setBounds(0, marginTop, canvas.width, canvas.height)
    this.draw(canvas)
    return bitmap
}
