/*
 * Reads the default display's pixel size through the window manager service.
 */
package fr.telrobex.androidtv.common.core.extension

import android.content.Context
import android.graphics.Point
import android.view.WindowManager

fun Context?.screenWidth() = screenSize().x

fun Context?.screenHeight() = screenSize().y

fun Context?.screenSize(): Point {
    val screenSize = Point()

    (this?.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.getSize(screenSize)

    return screenSize
}
