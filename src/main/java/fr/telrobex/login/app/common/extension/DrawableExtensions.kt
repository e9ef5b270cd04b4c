/*
 * Tints this drawable with the given color int by wrapping it through DrawableCompat and setting
 * the tint.
 */
package fr.telrobex.login.app.common.extension

import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt
import androidx.core.graphics.drawable.DrawableCompat

fun Drawable.changeColor(@ColorInt color: Int) {
    val wrappedDrawable = DrawableCompat.wrap(this)
    DrawableCompat.setTint(wrappedDrawable, color)
}
