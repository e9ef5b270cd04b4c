/*
 * Fades a view over 300 ms to the given whole-number alpha, so only 0 or 1 fit a view's alpha
 * range.
 */
package fr.telrobex.yatta.presentation.view.common.animation

import android.view.View

object AnimationUtils {
    @JvmStatic
    fun animatedAlpha(
        view: View,
        alpha: Int
    ) {
        view.animate()
            .alpha(alpha.toFloat())
            .setDuration(300)
    }
}
