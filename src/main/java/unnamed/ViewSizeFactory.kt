/*
 * Builds a size resolver for a view and subtracts the view's padding by default.
 */
package unnamed

import android.view.View

fun <T : View> createViewSize(
    view: T,
    subtractPadding: Boolean = true
): ViewSize<T> = ViewSizeResolver(view, subtractPadding)
