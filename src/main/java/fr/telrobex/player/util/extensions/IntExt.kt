/*
 * Converts pixels to dp and truncates; 300 px at density 2.625 gives 114.
 */
package fr.telrobex.player.util.extensions

import android.util.DisplayMetrics

fun Int.pixelToDp(displayMetrics: DisplayMetrics) = (this / displayMetrics.density).toInt()
