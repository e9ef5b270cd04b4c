package fr.telrobex.yatta.presentation.view.views.program

import android.content.Context
import android.util.DisplayMetrics
import android.view.View
import kotlin.math.abs

/**
 * Set height from height int dimension to view.
 * @param view View
 * @param height height in px to apply
 */
internal fun ExpandableViewHolder.setTextHeight(view: View, height: Int) {
    val layoutParams = view.layoutParams
    layoutParams.height = height
    view.layoutParams = layoutParams
}

/**
 * Toggle previous known height which one representing minimal height
 * and which one representing maximal height.
 * @param actualHeight current textView known height
 */
internal fun ExpandableComputation.swapHeightFrom(actualHeight: Int) =
    if (maxHeight == actualHeight) minHeight else maxHeight

/**
 * Compute the right animation duration to set transition based on expandableTextView current height,
 * target height on click and resolution of the device.
 * @param context Context
 * @param startHeight current height of the expandableTextView
 * @param endHeight height where the expandableTextView will go
 * @return duration in Long
 */
internal fun ExpandableTextView.computeAnimationDurationDependOnTextHeight(
    context: Context,
    startHeight: Int,
    endHeight: Int,
): Long {
    // Example: a 400 px delta at 480 dpi is about 133 dp, giving 665 ms. A 60 px delta is 20 dp,
    // giving 100 ms, which is raised to 185 ms.
    val deltaTextPx = abs(startHeight - endHeight)
    val deltaTextDp = convertPixelsToDp(deltaTextPx.toFloat(), context)

    // Should never be lower than the one-line duration (185 ms)
    return (deltaTextDp.toLong() * 5L)
        .coerceAtLeast(185L)
}

/**
 * Convert pixel to dp
 * @param px value to convert
 * @param context to find display density (DPI)
 * @return float value of converted pixel in dp
 */
private fun ExpandableTextView.convertPixelsToDp(px: Float, context: Context): Float {
    val resources = context.resources
    val metrics = resources.displayMetrics
    // DENSITY_DEFAULT is 160, so at 480 dpi the pixel value is divided by 3.
    return px / (metrics.densityDpi.toFloat() / DisplayMetrics.DENSITY_DEFAULT)
}
