/*
 * Shows a loading indicator of six dots whose alpha animations run together with staggered start
 * delays, inflated from a layout in the constructor. The dot views and the animator set are looked
 * up lazily, so they resolve only after the layout is inflated. Measuring keeps a fixed
 * width-to-height ratio whenever one dimension is exact. The animation starts on attach and is
 * cancelled on detach, with every dot reset to transparent.
 */
package fr.telrobex.player.ui.views

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.Interpolator

import androidx.constraintlayout.widget.ConstraintLayout

import fr.telrobex.player.ui.R

internal class FtvLoaderView constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    companion object {
        private const val ANIMATION_DURATION = 800L

        // width / height ratio of the loader
        private const val VIEW_RATIO = 0.8805461f
    }

    /**
     * Resolved on first use, after init has inflated the layout into this view.
     */
    private val dot1: View by lazy { findViewById(R.id.ftv_player_loader_dot1) }
    private val dot2: View by lazy { findViewById(R.id.ftv_player_loader_dot2) }
    private val dot3: View by lazy { findViewById(R.id.ftv_player_loader_dot3) }
    private val dot4: View by lazy { findViewById(R.id.ftv_player_loader_dot4) }
    private val dot5: View by lazy { findViewById(R.id.ftv_player_loader_dot5) }
    private val dot6: View by lazy { findViewById(R.id.ftv_player_loader_dot6) }
    /**
     * Built on first attach, when the dot views already exist.
     */
    private val animatorSet: AnimatorSet by lazy { initAnimatorSet() }
    /**
     * Wraps interpolate so the set applies the same curve to every dot.
     */
    private val interpolator = Interpolator { interpolate(it) }

    init {
        LayoutInflater.from(context).inflate(R.layout.ftv_loader_view, this)
        // Clickable so touches on the loader are consumed rather than reaching views behind it.
        isClickable = true
    }

    private fun initAnimatorSet(): AnimatorSet {
        val first =
            ObjectAnimator.ofFloat(dot1, View.ALPHA, 0f, 1f).setDuration(ANIMATION_DURATION)
        val second = ObjectAnimator.ofFloat(dot2, View.ALPHA, 0f, 1f).setDuration(ANIMATION_DURATION)
        val third = ObjectAnimator.ofFloat(dot3, View.ALPHA, 0f, 1f).setDuration(ANIMATION_DURATION)
        val fourth = ObjectAnimator.ofFloat(dot4, View.ALPHA, 0f, 1f).setDuration(ANIMATION_DURATION)
        val fifth = ObjectAnimator.ofFloat(dot5, View.ALPHA, 0f, 1f).setDuration(ANIMATION_DURATION)
        val sixth = ObjectAnimator.ofFloat(dot6, View.ALPHA, 0f, 1f).setDuration(ANIMATION_DURATION)

        // Delays step by about 800/6 ms, spreading the six dots across one cycle.
        first.startDelay = 0
        second.startDelay = 133L
        third.startDelay = 266L
        fourth.startDelay = 400L
        fifth.startDelay = 533L
        sixth.startDelay = 666L

        // Start delays apply only before the first run, so the offset between dots holds on every
        // repeat.
        first.repeatCount = Animation.INFINITE
        second.repeatCount = Animation.INFINITE
        third.repeatCount = Animation.INFINITE
        fourth.repeatCount = Animation.INFINITE
        fifth.repeatCount = Animation.INFINITE
        sixth.repeatCount = Animation.INFINITE

        val set = AnimatorSet()
        set.play(first).with(second).with(third).with(fourth).with(fifth).with(sixth)
        set.interpolator = interpolator

        return set
    }

    /**
     * Rises as 4×input up to a quarter, e.g. 0.2 gives 0.8, then falls as 1 − 1.33×input, e.g. 0.5
     * gives 0.335.
     */
    private fun interpolate(input: Float): Float {
        return if (input < 0.25) {
            4f * input
        } else {
            1 - input * 1.33f
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        // An exact height wins, so height 300 gives width 264; an exact width of 200 alone gives
        // height 227; otherwise normal measuring applies.
        when {
            heightMode == MeasureSpec.EXACTLY -> {
                val height = MeasureSpec.getSize(heightMeasureSpec)
                val width = (height * VIEW_RATIO).toInt()
                setRatioDimensions(height, width)
            }
            widthMode == MeasureSpec.EXACTLY -> {
                val width = MeasureSpec.getSize(widthMeasureSpec)
                val height = (width / VIEW_RATIO).toInt()
                setRatioDimensions(height, width)
            }
            else -> super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }

    /**
     * Calls super.onMeasure outside onMeasure, which lint flags, to measure children against the
     * forced exact size.
     */
    @SuppressLint("WrongCall")
    private fun setRatioDimensions(height: Int, width: Int) {
        super.onMeasure(
            MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
        )
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        animatorSet.start()
    }

    override fun onDetachedFromWindow() {
        // Resetting alpha makes the dots start hidden if the view is attached again.
        animatorSet.cancel()
        dot1.alpha = 0f
        dot2.alpha = 0f
        dot3.alpha = 0f
        dot4.alpha = 0f
        dot5.alpha = 0f
        dot6.alpha = 0f
        super.onDetachedFromWindow()
    }
}
