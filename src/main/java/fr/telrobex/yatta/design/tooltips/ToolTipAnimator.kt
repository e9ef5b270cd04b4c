package fr.telrobex.yatta.design.tooltips

import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.view.View

/**
 * Interface contract to implement animations for a ToolTip view.
 */
interface ToolTipAnimator {
    /**
     * Perform PopOut animations on a ToolTip view.
     *
     *
     * Should hide the view at the end of the animation.
     *
     * @param view to hide when the animation is finished.
     * @param duration of the PopOut animation.
     * @param animatorListenerAdapter listener for the animation's events.
     * @return PopOut animator.
     */
    fun popOut(
        view: View,
        duration: Long,
        animatorListenerAdapter: AnimatorListenerAdapter?
    ): ObjectAnimator

    /**
     * Perform PopUp animations on a ToolTip view.
     *
     *
     * Should show the view at the end of the animation.
     *
     * @param view to display when the animation begins.
     * @param duration of the PopUP animation.
     * @return PopUp animator.
     */
    fun popUp(view: View, duration: Long): ObjectAnimator
}
