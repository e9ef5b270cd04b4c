/*
 * Reads the screen density scale factor from a context's display metrics.
 */
package unnamed

import android.content.Context

fun Context.density(): Float = resources.displayMetrics.density
