/*
 * Turns a color resource id into a color int, ignoring theme attributes.
 */
package unnamed

import android.view.View
import androidx.annotation.ColorRes

fun View.resolveColor(@ColorRes colorResId: Int): Int =
    resources.getColor(colorResId, null)
