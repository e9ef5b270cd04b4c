/*
 * Runs the height animation of an expandable text block. A ValueAnimator tweens the text view's
 * layout height between two values, and the indicator is timed, started and cancelled alongside
 * it. Only one animator is held at a time, and each launch replaces it. onFinish detaches and
 * cancels that animator and drops the reference, after which isAnimationRunning installs a fresh
 * empty animator and reports false. The line limit is lifted while the height changes and set to
 * the target count only at the end.
 */
package fr.telrobex.yatta.presentation.view.views.program

import android.animation.Animator
import android.animation.ValueAnimator
import android.view.animation.AccelerateDecelerateInterpolator

internal class ExpandableAnimation {

    private var currentValueAnimator: ValueAnimator? = ValueAnimator.ofInt()

    /**
     * After onFinish has cleared the animator, this rebuilds an empty one and answers false, so
     * later taps can still start an animation.
     */
    fun isAnimationRunning() =
        currentValueAnimator?.isRunning ?: refreshValueAnimator()

    fun launchAnimation(
        expandableView: ExpandableViewHolder,
        endHeight: Int,
        startHeight: Int,
        maxLine: Int,
        animDuration: Long,
    ) {
        expandableView.expandableIndicator.setAnimationWithDuration(animDuration)
        increaseViewSize(
            expandableView,
            endHeight,
            startHeight,
            maxLine,
            animDuration
        )
    }

    private fun refreshValueAnimator(): Boolean {
        currentValueAnimator = ValueAnimator.ofInt()
        return false
    }

    private fun increaseViewSize(
        expandableViewHolder: ExpandableViewHolder,
        endHeight: Int,
        startHeight: Int,
        endMaxLine: Int,
        animDuration: Long,
    ) {
        currentValueAnimator =
            ValueAnimator.ofInt(startHeight, endHeight)?.apply { duration = animDuration }

        currentValueAnimator?.interpolator = AccelerateDecelerateInterpolator()
        currentValueAnimator?.addUpdateListener {
            val intValue = currentValueAnimator?.animatedValue as Int
            expandableViewHolder.setTextHeight(expandableViewHolder.expandableTv, intValue)
        }
        currentValueAnimator?.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {
                // Do Nothing
            }

            override fun onAnimationEnd(animation: Animator) {
                expandableViewHolder.expandableTv.maxLines = endMaxLine
            }

            override fun onAnimationCancel(animation: Animator) {
                expandableViewHolder.expandableIndicator.cancelAnimation()
            }

            override fun onAnimationStart(animation: Animator) {
                // Lifting the line limit first lets the text grow freely during the tween.
                // onAnimationEnd then applies the target limit, for example 3 when collapsing.
                expandableViewHolder.expandableTv.maxLines = Int.MAX_VALUE
                expandableViewHolder.expandableIndicator.animationStart()
            }
        })
        currentValueAnimator?.start()
    }

    fun onFinish() {
        currentValueAnimator?.apply {
            removeAllListeners()
            cancel()
        }
        currentValueAnimator = null
    }
}
