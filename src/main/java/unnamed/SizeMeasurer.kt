/*
 * Contract for resolving an optional measured width or height, given a Context.
 */
package unnamed

import android.content.Context

interface SizeMeasurer {
    fun resolveWidth(context: Context, measuredWidth: Int?): Int?

    fun resolveHeight(context: Context, measuredHeight: Int?): Int?
}
