/*
 * Draws a two-bar chevron that flips when the text expands or collapses. Two rounded rectangles
 * share a pivot at their joint and are rotated in opposite directions by rotationCurrent. A
 * ValueAnimator moves that value between -30 and +30 degrees, and every update redraws the view.
 * animationStart alternates between playing the animator and reversing it, so successive calls
 * flip the chevron back and forth. setAnimationWithDuration lets the caller match the text
 * animation's length. At construction the view is turned 90 degrees and shifted by half its width.
 */
package fr.telrobex.yatta.presentation.view.views.program

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout

import androidx.core.content.ContextCompat

import fr.telrobex.yatta.R
import kotlin.math.abs
import kotlin.math.sqrt

class ExpandableIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    private val paint: Paint = Paint().apply {
        color = Color.WHITE
        isAntiAlias = true
        flags = Paint.ANTI_ALIAS_FLAG
    }

    private val sizeItemThinker: Float =
        resources.getDimensionPixelSize(R.dimen.manon_item_dimen_thinker).toFloat()

    private val innerMargin: Int =
        resources.getDimensionPixelSize(R.dimen.manon_item_dimen_one_dp)
    private val sizeItem: Float =
        (resources.getDimensionPixelSize(R.dimen.manon_item_dimen_half) + innerMargin * 2).toFloat()

    private val sideMarge: Float = (sizeItem / 2)
    private val rectLineOne = RectF(
        0f + sideMarge,
        (innerMargin * 3).toFloat(),
        sideMarge + sizeItemThinker,
        sizeItem + innerMargin + 1f
    )

    private val rectLineTwo = RectF(
        0f + sideMarge,
        sizeItem + innerMargin - 1f,
        sideMarge + sizeItemThinker,
        2 * sizeItem - innerMargin - 1f
    )
    /**
     * The value is 2/√3, about 1.155, and widthSize multiplies the item size by it.
     */
    private val heightRatio: Float = (sqrt(3f) / 3) * 2
    private val rotationMax: Float = +30f
    private val rotationMin: Float = -30f
    private var rotationCurrent: Float = rotationMin
    private var hasStarted: Boolean = false
    private val va = ValueAnimator.ofFloat(rotationMin, rotationMax)

    private val widthSize: Float
        get() = sizeItem * heightRatio

    /**
     * Gives the sign of the rotation: -30 gives -1 and +30 gives +1.
     */
    private val currentAnimationDirection: Float
        get() = rotationCurrent / abs(rotationCurrent)
    /**
     * Maps -30..+30 degrees onto 0..1: -30 gives 0, 0 gives 0.5 and +30 gives 1.
     */
    private val percentRotationAccomplished: Float
        get() = (rotationCurrent + 30) / 60

    init {
        // The view is rotated by 90 degrees, so its X axis acts as the Y axis.
        rotation = 90f
        initInnerAnimation()
        setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent))
        importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
        animate()
            .translationXBy(-widthSize / 2)
            .setDuration(0)
            .start()
    }

    private fun initInnerAnimation() {
        // With repeatCount 0 the animator plays only once, so direction changes come from
        // reverse() in animationStart.
        va.repeatMode = ValueAnimator.REVERSE
        va.duration = 75L
        va.addUpdateListener {
            val animatedValue: Any = it.animatedValue
            rotationCurrent = animatedValue as Float
            invalidate()
        }
        va.repeatCount = 0
        va.interpolator = AccelerateDecelerateInterpolator()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val params = layoutParams
        // Height covers two bar segments plus margins and width is the chevron width. Both replace
        // what the parent measured and are written back to layoutParams.
        params.height = (sizeItem * 2).toInt() + innerMargin * 2
        params.width = widthSize.toInt()
        layoutParams = params
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // We need to save it for isolating canvas translation.
        canvas.save()
        // Translate canvas to X for creating a depth.
        val translateDepth =
            widthSize * percentRotationAccomplished / 4 + currentAnimationDirection
        // Shifts the drawing by a quarter of the width scaled by progress, plus the sign. At +30
        // degrees this is widthSize/4 + 1 px.
        canvas.translate(-translateDepth, 0f)

        canvas.rotate(
            rotationCurrent,
            (rectLineOne.left + rectLineOne.right) / 2,
            rectLineOne.bottom
        )
        canvas.drawRoundRect(rectLineOne, 10f, 10f, paint)

        // Undoes the first bar's rotation about the same pivot. The second bar is then turned the
        // other way about its top edge, so the two bars meet at opposite angles.
        canvas.rotate(
            rotationCurrent * -1,
            (rectLineOne.left + rectLineOne.right) / 2,
            rectLineOne.bottom
        )
        canvas.rotate(
            rotationCurrent * -1,
            (rectLineTwo.left + rectLineTwo.right) / 2,
            rectLineTwo.top
        )
        canvas.drawRoundRect(rectLineTwo, 10f, 10f, paint)
        canvas.restore()
    }

    fun cancelAnimation() {
        va.cancel()
    }

    fun animationStart() {
        // hasStarted records which end the animator last moved toward. The first call plays -30 to
        // +30, and the second reverses back to -30.
        if (hasStarted) {
            va.reverse()
        } else {
            va.start()
        }
        hasStarted = !hasStarted
    }

    fun setAnimationWithDuration(animationDurationFromLineMax: Long) {
        va.duration = animationDurationFromLineMax
    }
}
