package fr.telrobex.yatta.presentation.view.common.extensions

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.util.Size
import android.view.WindowManager

/**
 * Screen checks of the tutorial views (written from their callers: `getStatusBarHeight()`,
 * `isLandscape()`, `isPortrait()`, `screenSize().width/height`).
 */
@SuppressLint("DiscouragedApi", "InternalInsetResource")
fun Context.getStatusBarHeight(): Int {
    val id = resources.getIdentifier("status_bar_height", "dimen", "android")
    return if (id > 0) resources.getDimensionPixelSize(id) else 0
}

fun Context.isLandscape(): Boolean = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

fun Context.isPortrait(): Boolean = resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT

/** The whole display's size in pixels. */
fun Context.screenSize(): Size {
    val bounds = (getSystemService(Context.WINDOW_SERVICE) as WindowManager).currentWindowMetrics.bounds
    return Size(bounds.width(), bounds.height())
}
