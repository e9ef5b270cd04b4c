/*
 * A full-screen tutorial overlay. It inflates a subclass layout, reads an optional title, message
 * and icon from XML attributes, and starts invisible at alpha 0. showTutorial waits for the given
 * delay, then centres the icon container on the target view and builds a HighlightDrawable from
 * the target position and the screen size. Subclass hooks adjust the drawable and the text before
 * the fade, scale and heart animations run. The heart keeps breathing while isExpanded is true. A
 * tap calls hide, which fades the overlay out, sets it GONE and clears isExpanded, and that stops
 * the breathing loop after its current cycle.
 */
package fr.telrobex.yatta.presentation.view.views.tutorial

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.graphics.Paint
import android.graphics.Point
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.view.animation.OvershootInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import fr.telrobex.yatta.R
import fr.telrobex.yatta.design.extensions.toDp
import fr.telrobex.yatta.presentation.view.common.views.HighlightDrawable

abstract class AbstractTutorialView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {

    @LayoutRes
    protected abstract fun getLayoutId(): Int
    protected abstract fun getIconContainer(): ImageView
    protected abstract fun getCanvasToDraw(): ImageView
    protected abstract fun getTutorialTitleTextView(): TextView?
    protected abstract fun getTutorialMessageTextView(): TextView
    /**
     * Both offsets are subtracted from the anchor: X from the target's horizontal centre, Y from
     * the target's top edge on screen.
     */
    protected abstract fun getIconToHighLightOffsetX(iconToHighlight: View): Int
    protected abstract fun getIconToHighLightOffsetY(iconToHighlight: View): Int
    /**
     * Called from show after the drawable is attached, with the anchor Y first, then anchor X,
     * then the icon container width and the display size in pixels.
     */
    abstract fun configureTitleMessageTextView(y: Int, x: Int, size: Int, point: Point)
    /**
     * Receives the newly built drawable before it is set on the canvas view, so any offsets
     * applied here show up in the first drawn frame.
     */
    abstract fun configureHighlightDrawable(highlightDrawable: HighlightDrawable)

    companion object {
        private val TAG = AbstractTutorialView::class.simpleName
    }

    /**
     * Set true in show and false only at the end of the hide fade; each breathing cycle checks it
     * before starting.
     */
    private var isExpanded = false

    /**
     * Stays null until show runs, which is why every animator listener reaches it through a safe
     * call.
     */
    protected var highlightDrawable: HighlightDrawable? = null

    /**
     * Runs only when hide animates; if the overlay is still at alpha 0, hide goes straight to GONE
     * without calling it.
     */
    var onHideAnimationEnd: () -> Unit = {}

    init {
        // This runs from the base initializer, before any subclass property is initialized, so
        // getLayoutId and the view getters used below must not depend on subclass state.
        LayoutInflater.from(context).inflate(getLayoutId(), this, true)

        // Attributes missing from XML are skipped; a missing icon yields the -1 sentinel, which
        // setHighLightIcon ignores.
        val array = context.theme.obtainStyledAttributes(attrs, R.styleable.TutorialView, 0, 0)

        try {
            array.getString(R.styleable.TutorialView_tutorial_title)?.let {
                setTitle(it)
            }
            array.getString(R.styleable.TutorialView_tutorial_message)?.let {
                setMessage(it)
            }
            setHighLightIcon(array.getResourceId(R.styleable.TutorialView_tutorial_icon, -1))
        } finally {
            // The finally block recycles the TypedArray even if a setter throws.
            array.recycle()
        }
        setOnClickListener { hide() }
        // The overlay is laid out but unseen until show's alpha animator brings it to 1.
        alpha = 0f
    }

    fun setTitle(title: String) {
        getTutorialTitleTextView()?.text = title
    }

    fun setTitle(@StringRes stringResId: Int) {
        getTutorialTitleTextView()?.text = context.getString(stringResId)
    }

    fun setMessage(message: String) {
        getTutorialMessageTextView().text = message
    }

    fun setMessage(@StringRes stringResId: Int) {
        getTutorialMessageTextView().text = context.getString(stringResId)
    }

    /**
     * -1 means no icon. A drawable that fails to load leaves the current icon unchanged; otherwise
     * the icon is tinted with the cosmos colour.
     */
    fun setHighLightIcon(@DrawableRes drawableResId: Int) {
        if (drawableResId != -1) {
            AppCompatResources.getDrawable(context, drawableResId)?.let {
                val wrappedDrawable = DrawableCompat.wrap(it)
                DrawableCompat.setTint(wrappedDrawable, ContextCompat.getColor(context, R.color.cosmos))
                getIconContainer().setImageDrawable(wrappedDrawable)
            }
        }
    }

    /**
     * If alpha is still 0 (never shown, or hidden during the show delay), the view just becomes
     * GONE. Otherwise three 300 ms animations run together: the icon shrinks to half scale, the
     * drawable background alpha goes from 1 to 0.5, and the overlay fades to 0.
     */
    fun hide() {
        if (alpha == 0f) {
            visibility = View.GONE
        } else {
            val scaleXAnimator = ObjectAnimator.ofFloat(getIconContainer(), "scaleX", 0.5f).apply {
                duration = 300
            }
            val scaleYAnimator = ObjectAnimator.ofFloat(getIconContainer(), "scaleY", 0.5f).apply {
                duration = 300
            }
            val scaleAnimatorSet = AnimatorSet().apply {
                play(scaleXAnimator).with(scaleYAnimator)
            }
            val backgroundAlphaAnimator = ValueAnimator.ofFloat(1f, 0.5f).apply {
                duration = 300
                addUpdateListener {
                    val value = it.animatedValue as Float
                    highlightDrawable?.setBackgroundAlpha(value)
                }
            }
            val alphaAnimator = ObjectAnimator.ofFloat(this, "alpha", 0f).apply {
                duration = 300
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationEnd(animation: Animator) {
                        this@AbstractTutorialView.visibility = View.GONE
                        isExpanded = false
                        onHideAnimationEnd()
                    }

                    override fun onAnimationCancel(animation: Animator) {}
                    override fun onAnimationRepeat(animation: Animator) {}
                    override fun onAnimationStart(animation: Animator) {}
                })
            }
            AnimatorSet().apply {
                playTogether(scaleAnimatorSet, backgroundAlphaAnimator, alphaAnimator)
            }.start()
        }
    }

    /**
     * The view turns VISIBLE at once but stays transparent until show runs after the delay.
     */
    fun showTutorial(iconToHighlight: View?, parentActivity: Activity, delay: Long) {
        visibility = View.VISIBLE
        postDelayed({
            // hide() may have run during the delay.
            if (visibility == View.GONE) return@postDelayed
            // An INVISIBLE target is rejected as well as a null or GONE one.
            if (iconToHighlight != null && iconToHighlight.visibility == View.VISIBLE) {
                show(iconToHighlight, parentActivity)
            } else {
                Log.e(TAG, "Tutorial cannot be shown correctly: iconToHighlight is null or with GONE visibility")
            }
        }, delay)
    }

    /**
     * The anchor is the target's screen centre X and top Y, minus the subclass offsets. Example: a
     * target at x=100 with width 48 and offset 0 gives xIconAlignment=124; with a 56 px icon
     * container, the container's x becomes 96.
     */
    private fun show(iconToHighlight: View, parentActivity: Activity) {
        isExpanded = true
        val location = intArrayOf(0, 0)
        iconToHighlight.getLocationOnScreen(location)
        // This is the container's current laid-out width, which is 0 if it has not been measured
        // yet.
        val iconSize = getIconContainer().width
        val xIconAlignment = (location[0] + (iconToHighlight.width / 2)) - getIconToHighLightOffsetX(iconToHighlight)
        var yIconAlignment = location[1] - getIconToHighLightOffsetY(iconToHighlight)

        val transparentBackgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.FILL
            strokeWidth = 4f
            color = ContextCompat.getColor(context, R.color.default_white)
        }

        val blackBackgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.FILL
            strokeWidth = 4f
            color = ContextCompat.getColor(context, R.color.cosmos)
        }

        getIconContainer().x = (xIconAlignment - (iconSize / 2)).toFloat()
        getIconContainer().y = (yIconAlignment - (iconSize / 2)).toFloat()

        val display = parentActivity.windowManager.defaultDisplay
        val size = Point()
        display.getSize(size)

        // The icon width plus this margin is passed to HighlightDrawable alongside the anchor.
        val textViewMessageDefaultMargin = 16.toDp(context).toInt()

        // Narrower bubble when the icon is far enough from the right edge of the screen
        val messageTextViewWidth = if (bubbleAwayFromBorder(xIconAlignment + iconSize, size.x)) {
            348.toDp(context)
        } else {
            462.toDp(context)
        }

        // The bubble width is capped at the display width, so a 462-dp width never exceeds a
        // narrow screen.
        highlightDrawable = HighlightDrawable(
                blackBackgroundPaint,
                transparentBackgroundPaint,
                xIconAlignment,
                yIconAlignment,
                iconSize + textViewMessageDefaultMargin,
                Math.min(size.x, messageTextViewWidth.toInt()),
                size.y,
                context
        )

        // The non-null assertion holds because the field was assigned just above and nothing runs
        // in between.
        configureHighlightDrawable(highlightDrawable!!)

        getCanvasToDraw().setImageDrawable(highlightDrawable)

        configureTitleMessageTextView(yIconAlignment, xIconAlignment, iconSize, size)

        // The drawable scale overshoots from 0 to 1 over 650 ms while the overlay fades in over
        // 200 ms. The message and icon wait 320 ms before fading in, so they appear after the
        // overlay is mostly opaque.
        val scaleAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            interpolator = OvershootInterpolator()
            duration = 650
            addUpdateListener {
                val value = it.animatedValue as Float
                highlightDrawable?.setScale(value)
            }
        }

        val alphaAnimator = ObjectAnimator.ofFloat(this, "alpha", 0f, 1f).apply {
            duration = 200
        }

        val textTutorialAlphaAnimator = ObjectAnimator.ofFloat(getTutorialMessageTextView(), "alpha", 0f, 1f).apply {
            duration = 300
            startDelay = 320
        }

        val iconContainerAlphaAnimator = ObjectAnimator.ofFloat(getIconContainer(), "alpha", 0f, 1f).apply {
            duration = 300
            startDelay = 320
        }

        AnimatorSet().apply {
            playTogether(scaleAnimator, alphaAnimator, textTutorialAlphaAnimator, iconContainerAlphaAnimator)
        }.start()

        // The heart animation starts on its own, outside the set above.
        launchHeartAppearanceAnimation()
    }

    /**
     * True when the bubble bottom plus the message height plus the 78-dp margin passes the screen
     * height. Example: bottom 1500, message 300 and a margin of 250 give 2050, which exceeds a
     * 2000 screen, so it returns true.
     */
    protected fun noPlaceUnderBubble(bottomOfBubble: Int, screenHeight: Int): Boolean {
        return screenHeight < bottomOfBubble + (getTutorialMessageTextView().height + 78.toDp(context))
    }

    /**
     * True when the bubble end lies left of the screen width minus a third of the message width
     * and the 44-dp margin. Example: width 1080, message 600 and a margin of 132 give a limit of
     * 748, so an end at 700 returns true.
     */
    protected fun bubbleAwayFromBorder(endOfBubble: Int, screenWidth: Int): Boolean {
        return endOfBubble < screenWidth - (getTutorialMessageTextView().width / 3 + 44.toDp(context))
    }

    /**
     * After a 200 ms delay the heart grows from 0 to 1 over 650 ms, then hands off to the
     * breathing loop.
     */
    private fun launchHeartAppearanceAnimation() {
        val appearanceScaleAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            interpolator = OvershootInterpolator()
            duration = 650
            startDelay = 200
            addUpdateListener {
                val value = it.animatedValue as Float
                highlightDrawable?.setHeartApparitionScale(value)
            }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    highlightDrawable?.let {
                        launchHeartBreathingAnimation(it)
                    }
                }
            })
        }
        appearanceScaleAnimator.start()
    }

    // Loops a full cosine period while the tutorial stays expanded
    private fun launchHeartBreathingAnimation(drawable: HighlightDrawable) {
        if (isExpanded) {
            // The scale |1−cos v|·0.1 goes 0 → 0.2 at π → 0 at 2π, so each cycle swells and
            // returns. The decelerate interpolator slows the return.
            val breathingScaleAnimator = ValueAnimator.ofFloat(0f, (2 * Math.PI).toFloat()).apply {
                duration = 615
                interpolator = DecelerateInterpolator()
                startDelay = 460
                addUpdateListener {
                    val value = it.animatedValue as Float
                    drawable.setHeartScale(Math.abs(1f - Math.cos(value.toDouble()).toFloat()) * 0.1f)
                }
                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        // Each cycle starts the next one from its end callback, so stopping
                        // depends only on the isExpanded check.
                        launchHeartBreathingAnimation(drawable)
                    }
                })
            }
            breathingScaleAnimator.start()
        }
    }
}
