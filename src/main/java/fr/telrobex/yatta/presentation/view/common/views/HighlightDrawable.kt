/*
 * Draws a highlight as two circles. The first is a large circle in paint, whose radius grows with
 * setScale and which moves up or down with the bubble. The second is a smaller circle at the fixed
 * center in secondaryPaint, sized by the sum of the two heart scales. Once that sum passes 1, a
 * radial gradient halo is drawn between the two circles. Callers animate the drawable through
 * setScale, setHeartApparitionScale, setHeartScale and setBackgroundAlpha, and each of these
 * invalidates it. When the black offsets are not null, they replace the computed center and radius
 * of the large circle.
 */
package fr.telrobex.yatta.presentation.view.common.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RadialGradient
import android.graphics.Shader
import android.graphics.drawable.Drawable

import androidx.core.content.ContextCompat

import fr.telrobex.yatta.R

import kotlin.math.max
import kotlin.math.min

class HighlightDrawable(
    private val paint: Paint,
    private val secondaryPaint: Paint,
    private val centerX: Int,
    private val centerY: Int,
    private val size: Int,
    val screenWidth: Int,
    private val screenHeight: Int,
    private val context: Context
) : Drawable() {

    private var scale: Float = 0f
    private var translationX : Float = 0f
    private var translationY : Float = 0f
    private var backgroundAlpha = 1F
    private var heartAppearanceScale = 0F
    private var blackCenterOffsetX : Float? = null
    private  var blackRadiusOffset : Float? = null
    private var blackCenterOffsetY : Float? = null
    private var heartScale  = 0F
    private var white: Int = ContextCompat.getColor(context, R.color.true_white_alpha_80)
    private var transparent: Int = ContextCompat.getColor(context, android.R.color.transparent)
    private val gradientPaint: Paint = Paint().apply {
        style = Paint.Style.FILL
    }
    /**
     * This is true when the center lies in the lower half. For example, with screenHeight 2000, a
     * centerY of 1200 gives true.
     */
    val isBubbleDown = centerY > screenHeight/2

    init {
        // The paint starts fully opaque, at alpha 255.
        paint.alpha = (backgroundAlpha * 255).toInt()
    }

    /**
     * These setters do not invalidate, so the new offsets show up only on the next draw.
     */
    fun setBlackCenterOffsetX(px: Float?) {
        this.blackCenterOffsetX = px
    }
    fun setBlackCenterOffsetY(px: Float?) {
        this.blackCenterOffsetY = px
    }

    fun setBlackRadiusOffset(px: Float?) {
         this.blackRadiusOffset = px
    }


    override fun draw(canvas: Canvas) {
        // The y position is clamped to stay 50px from the top and bottom edges. The radius is (the
        // override or screenWidth) times scale, so a width of 1080 at scale 0.5 gives 540.
        canvas.drawCircle(
            blackCenterOffsetX ?: (centerX + translationX),
            blackCenterOffsetY ?: max(50f, min(centerY + translationY, screenHeight-50f)),
            (blackRadiusOffset ?: screenWidth.toFloat()) * scale , paint)
        if(heartAppearanceScale + heartScale > 1f) {
            drawShadow(heartAppearanceScale + heartScale, canvas)
        }
        // With size 100 and a heart scale sum of 1.2, the radius is 100 × 0.75 × 1.2 = 90.
        canvas.drawCircle(
            centerX.toFloat(),
            centerY.toFloat(),
            size * 0.75f * (heartAppearanceScale +
                heartScale),
            secondaryPaint
        )
    }

    private fun drawShadow(totalHeartScale: Float, canvas: Canvas) {
        val smallScale: Float = max(totalHeartScale - 1, 0f)
        // The part of the scale above 1 counts three times. With total 1.2 and size 100,
        // smallScale is 0.2 and the diameter is 75 × (1.2 + 0.6) = 135.
        val diameter: Float = size * 0.75f * (totalHeartScale + (smallScale * 3))
        if (diameter > 0f) {
            // MIRROR fades from transparent at the center to white at diameter/2, then back to
            // transparent at the drawn radius. With diameter 135, that is 67.5 and then 135.
            val gradient = RadialGradient(
                centerX.toFloat(),
                centerY.toFloat(),
                diameter / 2,
                intArrayOf(transparent, white),
                null,
                Shader.TileMode.MIRROR
            )
            gradientPaint.shader = (gradient)
            canvas.drawCircle(centerX.toFloat(), centerY.toFloat(), diameter, gradientPaint)
        }
    }

    fun setScale(scale: Float) {
        this.scale = scale
        // The value is negated when the bubble is in the upper half, so the circle moves upward
        // there. With scale 0.5, width 1080 and size 100, the value is 540 - 150 = 390, or -390 in
        // the upper half.
        translationY = (scale * screenWidth - size * 1.5f).let { if(!isBubbleDown) -it else it }
        invalidateSelf()
    }

    fun setHeartApparitionScale(scale: Float) {
        this.heartAppearanceScale = scale
        invalidateSelf()
    }

    fun setHeartScale(scale: Float) {
        this.heartScale = scale
        invalidateSelf()

    }

    fun setBackgroundAlpha(alpha: Float) {
        backgroundAlpha = alpha
        // The alpha maps from 0–1 to 0–255, so 0.5 gives 127.
        paint.alpha = (backgroundAlpha * 255).toInt()
        invalidateSelf()
    }

    /**
     * This changes only the main paint and does not invalidate. The next setBackgroundAlpha call
     * replaces the value.
     */
    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }

}
