/*
 * Tells whether the default display's width in pixels is at most the given value.
 */
package fr.telrobex.yatta.presentation.view.common.extensions

import android.app.Activity
import android.util.DisplayMetrics

fun Activity.smallerThanScreenWidth(value: Int): Boolean {
    val metrics = DisplayMetrics()
    windowManager?.defaultDisplay?.getMetrics(metrics)
    return metrics.widthPixels <= value
}
