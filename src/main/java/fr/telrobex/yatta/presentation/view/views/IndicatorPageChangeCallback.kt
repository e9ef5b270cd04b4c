/*
 * Drives a page indicator from ViewPager2 scroll events by moving the edges of a single moving
 * indicator view and fading four mask views. The end edge follows the scroll in a straight line.
 * The start edge only moves in the second half of each page change, at twice the rate, so the
 * indicator stretches and then shrinks back. For example, with position 0 and offset 0.75, the end
 * sits at movingEnd + 0.75·interval and the start at movingStart + 0.5·interval.
 */
package fr.telrobex.yatta.presentation.view.views

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import fr.telrobex.yatta.R

open class IndicatorPageChangeCallback(view: View, private val movingStart: Int, private val movingEnd: Int, private val horizontal: Boolean): ViewPager2.OnPageChangeCallback() {

    private val movingIndicator: View = view.findViewById(R.id.movingIndicator)
    private val interval = view.resources.getDimensionPixelSize(R.dimen.my_space_not_logged_in_indicator_interval)

    private val indicator0Mask: View = view.findViewById(R.id.indicator0Mask)
    private val indicator1Mask: View = view.findViewById(R.id.indicator1Mask)
    private val indicator2Mask: View = view.findViewById(R.id.indicator2Mask)
    private val indicator3Mask: View = view.findViewById(R.id.indicator3Mask)

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        updateMovingIndicatorEnd(position, positionOffset)
        updateMovingIndicatorStart(position, positionOffset)
        updateIndicatorMasksAlpha(position, positionOffset)
    }

    private fun updateMovingIndicatorEnd(position: Int, positionOffset: Float) {
        // With interval 40, position 1 and offset 0.5, the edge is at movingEnd + 20 + 40.
        val margin = movingEnd + (interval * positionOffset).toInt() + (interval * position)
        if (horizontal) {
            movingIndicator.right = margin
        } else {
            movingIndicator.bottom = margin
        }
    }

    private fun updateMovingIndicatorStart(position: Int, positionOffset: Float) {
        // At an offset of 0.5 or less, the start edge stays wherever the last call left it.
        if (positionOffset > 0.5f) {
            val margin = movingStart + ((interval * (positionOffset - 0.5f)).toInt() * 2) + (interval * position)
            if (horizontal) {
                movingIndicator.left = margin
            } else {
                movingIndicator.top = margin
            }
        }
    }

    /**
     * Each position fades only certain masks. Positions above 2 change none of them, and
     * subclasses can override this mapping.
     */
    protected open fun updateIndicatorMasksAlpha(position: Int, positionOffset: Float) {
        when (position) {
            0 -> {
                indicator0Mask.alpha = 1 - positionOffset
                indicator2Mask.alpha = positionOffset
            }
            1 -> {
                val alpha = 1 - positionOffset
                indicator1Mask.alpha = alpha
                indicator2Mask.alpha = alpha
                indicator3Mask.alpha = positionOffset
            }
            2 -> {
                indicator3Mask.alpha = 1 - positionOffset
            }
        }
    }
}
