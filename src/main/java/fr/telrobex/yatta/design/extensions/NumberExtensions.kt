/*
 * Treats the receiver as dp and returns pixels, rounded: 10 at density 2.75 gives 27.5, which
 * rounds to 28.
 */
package fr.telrobex.yatta.design.extensions

import android.content.Context
import android.util.TypedValue

fun Int.toDp(context: Context): Int {
    val px = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        this.toFloat(),
        context.resources.displayMetrics
    )
    return Math.round(px)
}
