/*
 * Displays six dots inflated from a layout, each fading in and out on an endless 800 ms loop with
 * staggered starts so they light one after another. The animator set is created on the first
 * attach, started in onAttachedToWindow and cancelled in onDetachedFromWindow, where every dot is
 * also reset to transparent. onMeasure holds a fixed width-to-height ratio when one side is exact.
 */
package fr.telrobex.login.app.design.molecule.loader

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

open class FtvLoaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Must stay lazy: an eager lookup would run before the init block inflates the layout and
     * return null.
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
        LayoutInflater.from(context).inflate(R.layout.login_loader_view, this)
    }

    private fun initAnimatorSet(): AnimatorSet {
        val fadeIn1 = ObjectAnimator.ofFloat(dot1View, View.ALPHA, 0f, 1f)
            .apply {
                duration = 800
                startDelay = 0
                repeatCount = ObjectAnimator.INFINITE
            }

        // Delays rise by about 133 ms, a sixth of the cycle; they apply only before the first run,
        // so the phase gap between dots persists through repeats.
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
                // The set applies this to each child animator: alpha climbs to 1 by time 0.25,
                // then falls linearly, e.g. 0.5 at 0.625 and 0 at 1.
                4 * time
            } else {
                (1 - time) / 0.75f
            }
        }
        return animatorSet
    }

    /**
     * Passes exact specs to the parent's onMeasure so children are laid out at the chosen size.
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
        // Ends the infinite repeat while detached; resetting each dot's alpha makes the next
        // attach start blank.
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

        // Exact height takes priority over an exact width: height 300 yields width 264, exact
        // width 88 yields height 99 after truncation, and otherwise normal measuring applies.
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

    companion object

}
