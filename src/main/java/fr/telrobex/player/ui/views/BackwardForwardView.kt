/*
 * Draws a skip button whose icon briefly rotates while a "10" label fades out and a signed count
 * label (such as "+30") slides and fades in. Calling animate sets the label and restarts one
 * ObjectAnimator, which moves the public progress property from 0 to 940 over 940 ms. Each
 * progress change invalidates the view, and onDraw derives rotation, alpha and text position from
 * progress. The running flag and the scaledByAnim flag are shared between animate, the end
 * listener and onDraw.
 */
package fr.telrobex.player.ui.views

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.content.Context
import android.content.res.Configuration
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageButton
import androidx.core.content.res.ResourcesCompat
import fr.telrobex.player.extensions.getDimen
import fr.telrobex.player.ui.R

class BackwardForwardView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatImageButton(context, attrs, defStyleAttr) {

    private lateinit var animator: ObjectAnimator
    private var running: Boolean = false
    private var paint: Paint
    /**
     * Count label set by animate; while null, only the "10" label is drawn.
     */
    private var text: String? = null
    /**
     * Cached baseline of the "10" label; -1 means calcTextY has not yet computed it.
     */
    private var textY: Float = -1f
    private var rect: Rect
    /**
     * Re-read in onConfigurationChanged, since this resource boolean can differ between
     * configurations.
     */
    private var isLandscapePhone = resources.getBoolean(R.bool.ftv_player_backward_outside_should_scale)
    private var scaledByAnim: Boolean = false

    // public setter is required: the animator drives this property by name
    var progress: Int = 0
        set(value) {
            field = value
            invalidate()
        }

    var clockwise: Boolean = true

    init {
        paint = Paint()
        paint.color = Color.WHITE
        paint.textAlign = Paint.Align.CENTER
        paint.flags = Paint.ANTI_ALIAS_FLAG
        paint.textSize = getDimen(R.dimen.ftv_player_backward_forward_text).toFloat()
        paint.typeface = ResourcesCompat.getFont(context, R.font.font_ftv_brown_bold)
        rect = Rect()

        // Progress runs from 0 to 940 over 940 ms, so the thresholds of 160 and 240 below fall
        // early in the run.
        animator = ObjectAnimator.ofInt(this, "progress", 0, 940).apply {
            duration = 940
        }
    }

    /**
     * Centres the text vertically: half the clip height plus half the text height, minus the text
     * bounds' bottom offset. The result is computed on the first draw only, so later size changes
     * do not move it.
     */
    private fun calcTextY(canvas: Canvas?, paint: Paint) {
        // calc y only one time
        if (textY > -1f) return

        // get height of view
        canvas?.getClipBounds(rect)
        val cHeight: Int = rect.height()

        // get height of text
        paint.getTextBounds("10", 0, 2, rect)

        textY = cHeight / 2f + rect.height() / 2f - rect.bottom
    }

    /**
     * Each count is worth ten: 3 gives "+30", -2 gives "-20", and 0 gives "+0".
     */
    private fun getCountText(count: Int) = if (count < 0) (10 * count).toString() else "+${10 * count}"

    /**
     * Ramps linearly to ±45° over the first 160 units, then snaps back to 0. For example, progress
     * 80 with clockwise set gives 22.5°.
     */
    private fun getRotationValue(progress: Int) : Float {
        if (progress > ANIMATION_SLOW_TIME) return 0f
        return progress * (if (clockwise) 45f else -45f) / ANIMATION_SLOW_TIME
    }

    /**
     * Integer interpolation over 240 units, then holds endValue. For example, progress 120 from
     * 255 to 0 gives 255 + (-30600 / 240) = 255 - 127 = 128.
     */
    private fun getValue(progress: Int, startValue: Int, endValue: Int) : Int {
        if (progress > ANIMATION_TIME) return endValue
        return startValue + (endValue - startValue) * progress / ANIMATION_TIME.toInt()
    }

    private fun shouldScaleDuringAnim(fromGesture: Boolean) = fromGesture && isLandscapePhone

    fun animate(count: Int, fromGesture: Boolean = false) {
        // The view should scale when coming from gesture on phone
        if (shouldScaleDuringAnim(fromGesture)) {
            scaleX = 1.5f
            scaleY = 1.5f
            scaledByAnim = true
        }
        text = getCountText(count)
        // Captured before restart, so a tap during an animation sets running to true. onDraw then
        // hides "10" and pins the count label at y 0 with full alpha, instead of replaying the
        // fade.
        running = animator.isRunning
        // The previous end listener is dropped so only one reset runs per animation.
        animator.removeAllListeners()
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                running = false
                // Resetting progress to 0 makes the next draw show "10" fully opaque, with no
                // rotation and the count label at y 90 and transparent.
                progress = 0
                if (scaledByAnim) {
                    scaleX = 1f
                    scaleY = 1f
                    scaledByAnim = false
                }
            }
        })
        animator.start()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        isLandscapePhone = resources.getBoolean(R.bool.ftv_player_backward_outside_should_scale)
    }

    override fun onDraw(canvas: Canvas) {

        // Only the button's own drawing is rotated. Restoring the canvas before drawing text keeps
        // both labels upright.
        canvas.save()
        canvas.rotate(getRotationValue(progress), measuredWidth / 2f, measuredHeight / 2f)
        super.onDraw(canvas)
        canvas.restore()

        // "10" fades out, from 255 to 0, over the first 240 units of progress.
        paint.alpha = if (running) 0 else getValue(progress, 255, 0)

        // calc position of text
        calcTextY(canvas, paint)
        canvas.drawText("10", width / 2f, textY, paint)

        text?.let { txt ->
            paint.alpha = if (!running) getValue(progress, 0, 255) else 255
            // Baseline moves from 90 to 0, the top edge, while alpha rises from 0 to 255.
            canvas.drawText(txt, measuredWidth / 2f, if (running) 0f else getValue(progress, 90, 0).toFloat(), paint)
        }
    }

    companion object {
        private const val ANIMATION_SLOW_TIME = 160L
        private const val ANIMATION_TIME = 240L
    }
}
