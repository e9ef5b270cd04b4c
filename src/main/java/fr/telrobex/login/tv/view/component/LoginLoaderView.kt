/*
 * Shows six dots that fade in one after another in an endless loop while the view is attached to a
 * window, and keeps the view at a fixed width-to-height ratio. The dot lookups are lazy, and the
 * animator set is built from them the first time onAttachedToWindow starts it. Detaching cancels
 * the set and resets every dot to transparent, so the next attach starts clean. onMeasure sets the
 * width from an exact height, or the height from an exact width.
 */
package fr.telrobex.login.tv.view.component

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import com.telrobex.login.tv.R

internal class LoginLoaderView(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {

    companion object {
        /**
         * Length in milliseconds of one 0-to-1 alpha fade; each dot repeats this cycle forever.
         */
        private const val ANIMATION_DURATION = 800L

        // Width to height ratio of the loader
        private const val RATIO = 0.8805461f

        /**
         * The start delays step by about 133 ms, which is one sixth of the 800 ms cycle, from 0 to
         * 666 ms. A start delay runs only before the first cycle, so the offset carries into every
         * repeat. The six fades stay evenly staggered around the loop.
         */
        private fun createAnimatorSet(loginLoaderView: LoginLoaderView): AnimatorSet {
            val firstAnimator = ObjectAnimator.ofFloat(loginLoaderView.dot1, View.ALPHA, 0f, 1f).apply {
                duration = ANIMATION_DURATION
                startDelay = 0L
                repeatCount = ObjectAnimator.INFINITE
            }
            val secondAnimator = ObjectAnimator.ofFloat(loginLoaderView.dot2, View.ALPHA, 0f, 1f).apply {
                duration = ANIMATION_DURATION
                startDelay = 133L
                repeatCount = ObjectAnimator.INFINITE
            }
            val thirdAnimator = ObjectAnimator.ofFloat(loginLoaderView.dot3, View.ALPHA, 0f, 1f).apply {
                duration = ANIMATION_DURATION
                startDelay = 266L
                repeatCount = ObjectAnimator.INFINITE
            }
            val fourthAnimator = ObjectAnimator.ofFloat(loginLoaderView.dot4, View.ALPHA, 0f, 1f).apply {
                duration = ANIMATION_DURATION
                startDelay = 400L
                repeatCount = ObjectAnimator.INFINITE
            }
            val fifthAnimator = ObjectAnimator.ofFloat(loginLoaderView.dot5, View.ALPHA, 0f, 1f).apply {
                duration = ANIMATION_DURATION
                startDelay = 533L
                repeatCount = ObjectAnimator.INFINITE
            }
            val sixthAnimator = ObjectAnimator.ofFloat(loginLoaderView.dot6, View.ALPHA, 0f, 1f).apply {
                duration = ANIMATION_DURATION
                startDelay = 666L
                repeatCount = ObjectAnimator.INFINITE
            }

            return AnimatorSet().apply {
                // with() starts all six together, and their own delays give the stagger. Setting
                // an interpolator on the set applies it to every child animator.
                play(firstAnimator).with(secondAnimator).with(thirdAnimator).with(fourthAnimator).with(fifthAnimator).with(sixthAnimator)
                interpolator = LoaderInterpolator()
            }
        }
    }

    /**
     * Lazy because these properties are set up before the init block inflates the layout; an eager
     * findViewById here would run before the dots exist.
     */
    private val dot1 by lazy {
        findViewById<View>(R.id.dot1)
    }

    private val dot2 by lazy {
        findViewById<View>(R.id.dot2)
    }

    private val dot3 by lazy {
        findViewById<View>(R.id.dot3)
    }

    private val dot4 by lazy {
        findViewById<View>(R.id.dot4)
    }

    private val dot5 by lazy {
        findViewById<View>(R.id.dot5)
    }

    private val dot6 by lazy {
        findViewById<View>(R.id.dot6)
    }

    /**
     * Built on first attach and then reused across later attach and detach cycles.
     */
    private val animatorSet by lazy {
        createAnimatorSet(this)
    }

    init {
        // Inflates with this view as parent, so the dot views become its children and findViewById
        // can reach them.
        LayoutInflater.from(this.context).inflate(R.layout.login_loader_tv_layout, this)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        animatorSet.start()
    }

    override fun onDetachedFromWindow() {
        animatorSet.cancel()
        // Without this reset, a cancelled dot would keep whatever alpha it had when cancelled. The
        // safe call covers a layout that lacks one of the ids.
        arrayOf(dot1, dot2, dot3, dot4, dot5, dot6)
                .forEach { dotView ->
                    dotView?.alpha = 0f
                }
        super.onDetachedFromWindow()
    }


    /**
     * An exact height wins even when the width is also exact. A height of 100 px gives a width of
     * (100 × 0.8805461).toInt() = 88. A width of 88 px alone gives a height of (88 /
     * 0.8805461).toInt() = 99. With neither exact, the parent's specs pass through unchanged.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthSpecMode = MeasureSpec.getMode(widthMeasureSpec)
        val heightSpecMode = MeasureSpec.getMode(heightMeasureSpec)

        if (heightSpecMode == MeasureSpec.EXACTLY) {
            val heightSpecSize = MeasureSpec.getSize(heightMeasureSpec)
            val width = (heightSpecSize.toFloat() * RATIO).toInt()
            super.onMeasure(
                MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(heightSpecSize, MeasureSpec.EXACTLY)
            )
        } else if (widthSpecMode == MeasureSpec.EXACTLY) {
            val widthSpecSize = MeasureSpec.getSize(widthMeasureSpec)
            val height = (widthSpecSize.toFloat() / RATIO).toInt()
            super.onMeasure(
                MeasureSpec.makeMeasureSpec(widthSpecSize, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
            )
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }
}
