/*
 * Shows six dots whose alpha pulses in a staggered loop while the view is attached to a window,
 * and fades the whole loader in or out on request. The animator set is built on the first attach,
 * started in onAttachedToWindow and cancelled in onDetachedFromWindow, which also blanks the dots
 * for the next attach. onMeasure keeps a fixed width-to-height ratio whenever one side is exact.
 */
package fr.telrobex.login.app.design.molecule.loader

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Interpolator
import androidx.constraintlayout.widget.ConstraintLayout
import fr.telrobex.login.app.R

open class FtvLoaderLightView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Lazy so the lookup runs after the init block has inflated the layout; an eager initializer
     * would run before inflation and get null.
     */
    private val dot1View: View by lazy {
        findViewById<View>(R.id.login_loader_dot1)
    }
    private val dot2View: View by lazy {
        findViewById<View>(R.id.login_loader_dot2)
    }
    private val dot3View: View by lazy {
        findViewById<View>(R.id.login_loader_dot3)
    }
    private val dot4View: View by lazy {
        findViewById<View>(R.id.login_loader_dot4)
    }
    private val dot5View: View by lazy {
        findViewById<View>(R.id.login_loader_dot5)
    }
    private val dot6View: View by lazy {
        findViewById<View>(R.id.login_loader_dot6)
    }

    private val animatorSet: AnimatorSet by lazy {
        initAnimatorSet()
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.login_loader_light_view_login_app, this)
    }

    private fun initAnimatorSet(): AnimatorSet {
        val fadeIn1 = ObjectAnimator.ofFloat(dot1View, View.ALPHA, 0f, 1f)
            .apply {
                duration = 800
                startDelay = 0
                repeatCount = ObjectAnimator.INFINITE
            }

        // Delays step by about 133 ms, a sixth of the 800 ms cycle, so the dots peak in turn; the
        // delay applies only before the first run, so the offsets hold across repeats.
        val fadeIn2 = ObjectAnimator.ofFloat(dot2View, View.ALPHA, 0f, 1f)
            .apply {
                duration = 800
                startDelay = 133
                repeatCount = ObjectAnimator.INFINITE
            }

        val fadeIn3 = ObjectAnimator.ofFloat(dot3View, View.ALPHA, 0f, 1f)
            .apply {
                duration = 800
                startDelay = 266
                repeatCount = ObjectAnimator.INFINITE
            }

        val fadeIn4 = ObjectAnimator.ofFloat(dot4View, View.ALPHA, 0f, 1f)
            .apply {
                duration = 800
                startDelay = 400
                repeatCount = ObjectAnimator.INFINITE
            }

        val fadeIn5 = ObjectAnimator.ofFloat(dot5View, View.ALPHA, 0f, 1f)
            .apply {
                duration = 800
                startDelay = 533
                repeatCount = ObjectAnimator.INFINITE
            }

        val fadeIn6 = ObjectAnimator.ofFloat(dot6View, View.ALPHA, 0f, 1f)
            .apply {
                duration = 800
                startDelay = 666
                repeatCount = ObjectAnimator.INFINITE
            }

        val animatorSet = AnimatorSet()
        animatorSet
            .play(fadeIn1)
            .with(fadeIn2)
            .with(fadeIn3)
            .with(fadeIn4)
            .with(fadeIn5)
            .with(fadeIn6)

        // Quick rise over the first quarter, then a linear fall
        animatorSet.interpolator = Interpolator { time ->
            if (time < 0.250) {
                // The set hands this to every dot's animator, so alpha goes 0 to 1 and back each
                // cycle: 0.5 at time 0.125, 1 at 0.25, 0.5 at 0.625, 0 at 1.
                4 * time
            } else {
                (1 - time) / 0.75f
            }
        }
        return animatorSet
    }

    /**
     * Calls the parent's onMeasure with exact specs so children are measured at the given size;
     * WrongCall is suppressed because it is called outside an override.
     */
    @SuppressLint("WrongCall")
    private fun setRatioDimensions(width: Int, height: Int) {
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
        // Stops the infinite repeat, and zeroing the dots keeps their last frame from showing on
        // the next attach.
        animatorSet.cancel()
        dot1View.alpha = 0f
        dot2View.alpha = 0f
        dot3View.alpha = 0f
        dot4View.alpha = 0f
        dot5View.alpha = 0f
        dot6View.alpha = 0f
        super.onDetachedFromWindow()

    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)

        // Width-to-height ratio of the loader
        val ratio = 0.8805461f

        // Exact height wins, so an exact width is then ignored: height 300 gives width 264, an
        // exact width of 88 gives height 99 since toInt truncates 99.94, and with neither exact no
        // ratio applies.
        when {
            heightMode == MeasureSpec.EXACTLY -> {
                val mHeight = MeasureSpec.getSize(heightMeasureSpec)
                setRatioDimensions((mHeight * ratio).toInt(), mHeight)
            }

            widthMode == MeasureSpec.EXACTLY -> {
                val mWidth = MeasureSpec.getSize(widthMeasureSpec)
                setRatioDimensions(mWidth, (mWidth / ratio).toInt())
            }

            else -> {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            }
        }
    }

    fun show() {
        visibility = View.VISIBLE
        // The null listener drops a HideOnEndListener left by an earlier hide, which would
        // otherwise set GONE at the end of this fade-in.
        alpha = 0.0f
        animate().alpha(1f).setListener(null).start()
    }

    fun hide() {
        // Posted, so the fade-out runs after work already queued on the view rather than inside
        // the caller.
        post {
            alpha = 1.0f
            animate().alpha(0f).setListener(HideOnEndListener(this)).start()
        }
    }

    private class HideOnEndListener(private val view: FtvLoaderLightView) :
        Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) = Unit

        override fun onAnimationEnd(animation: Animator) {
            view.visibility = View.GONE
        }

        /**
         * A fade-out cancelled, for example by show, leaves the view visible instead of GONE.
         */
        override fun onAnimationCancel(animation: Animator) = Unit
        override fun onAnimationRepeat(animation: Animator) = Unit
    }

    companion object

}
