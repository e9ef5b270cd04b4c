package fr.telrobex.yatta.presentation.view.views

import android.view.View
import androidx.core.view.animation.PathInterpolatorCompat
import androidx.viewpager2.widget.ViewPager2

class FadePageTransformer: ViewPager2.PageTransformer {
    override fun transformPage(page: View, position: Float) {

        // Only pages at or to the right of the current position are faded.
        val interpolator = PathInterpolatorCompat.create(0F, 0.85F, 0.13F, 1F)
        if (position >= 0) {
            // Position 0 gives alpha 1 and position 1 gives alpha 0. The curve drops most of the
            // opacity early.
            page.alpha = 1 - interpolator.getInterpolation(position)
        }
    }
}
