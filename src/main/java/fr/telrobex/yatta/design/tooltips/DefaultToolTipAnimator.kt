/*
 * Builds ObjectAnimators that fade and scale a tooltip view between zero and full size. popUp
 * makes the view visible and grows it from nothing, while popOut shrinks it away, sets it GONE
 * when it ends, and then passes the end event to the caller's listener. Neither method starts its
 * animator, so callers must call start() on what is returned.
 */
package fr.telrobex.yatta.design.tooltips

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.view.View
import android.view.animation.AnticipateOvershootInterpolator
import android.view.animation.OvershootInterpolator

/**
 * Default [ToolTipAnimator] Popup animations for ToolTip views.
 */
class DefaultToolTipAnimator : ToolTipAnimator {

    override fun popOut(
        view: View,
        duration: Long,
        animatorListenerAdapter: AnimatorListenerAdapter?
    ): ObjectAnimator {
        val popOutAnimator = ObjectAnimator.ofPropertyValuesHolder(
            view,
            PropertyValuesHolder.ofFloat("alpha", 1f, 0f),
            PropertyValuesHolder.ofFloat("scaleX", 1f, 0f),
            PropertyValuesHolder.ofFloat("scaleY", 1f, 0f)
        )

        popOutAnimator.duration = duration

        popOutAnimator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animator: Animator) {
                super.onAnimationEnd(animator)
                val tooltipView = view
                tooltipView.visibility = View.GONE
                // Called after the view is set GONE, so the caller's end callback sees it hidden;
                // a null listener is skipped.
                animatorListenerAdapter?.onAnimationEnd(animator)
            }
        })
        // Pulls back slightly first, then overshoots the end value before settling.
        popOutAnimator.interpolator = AnticipateOvershootInterpolator()

        return popOutAnimator
    }

    override fun popUp(view: View, duration: Long): ObjectAnimator {
        // Alpha is zeroed before VISIBLE so the view doesn't flash at full opacity before the
        // animator starts.
        view.alpha = 0f
        view.visibility = View.VISIBLE

        val popUpAnimator = ObjectAnimator.ofPropertyValuesHolder(
            view,
            PropertyValuesHolder.ofFloat("alpha", 0f, 1f),
            PropertyValuesHolder.ofFloat("scaleX", 0f, 1f),
            PropertyValuesHolder.ofFloat("scaleY", 0f, 1f)
        )

        popUpAnimator.duration = duration
        popUpAnimator.interpolator = OvershootInterpolator()

        return popUpAnimator
    }
}
