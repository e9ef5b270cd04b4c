/*
 * Draws one preview frame cut from a sprite sheet bitmap, centred horizontally at a position the
 * caller gives, framed by a border drawable, with a label cartouche across the bottom edge of the
 * frame. Callers pass the bitmap, the source crop, the x position and the label through
 * draw(Bitmap?, Rect, Int, String). That call stores them, clamps the position, works out the
 * destination and border rectangles and invalidates. onDraw then paints the frame first and the
 * cartouche on top. All sizes come from dimension resources loaded by updateDimensions, which init
 * runs once so measuring and drawing have values before the first call.
 */
package fr.telrobex.player.ui.views

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View

import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

import fr.telrobex.player.extensions.getDimen
import fr.telrobex.player.ui.R

@StabilityInferred(parameters = 0)
internal class SpriteSheetView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    View(context, attrs, defStyleAttr), IFtvControllerItemView {

    private var spriteWidthPx: Int = 0
    private var spriteHeightPx: Int = 0
    private var cartoucheHeight: Int = 0
    private var cartoucheWidth: Int = 0
    private var bottomPadding: Int = 0
    private var borderWidth: Int = 0
    private var positionDrawable: Drawable? = null
    private val paint: Paint = Paint()
    private val borderDrawable: Drawable? = ContextCompat.getDrawable(context, R.drawable.ftv_player_spritesheet_background)
    private val destRect: Rect = Rect()
    /**
     * Set only in draw(Bitmap?, Rect, Int, String), so after updateDimensions reloads borderWidth
     * the border keeps its old bounds until the next such call.
     */
    private var borderRect: Rect = Rect()

    private var sourceRect: Rect? = null
    private var bitmap: Bitmap? = null
    private var label: String? = null
    /**
     * Horizontal centre shared by the frame and the cartouche, already clamped by draw(Bitmap?,
     * Rect, Int, String).
     */
    private var xPos = 0

    init {
        updateDimensions()
    }

    private fun drawImage(canvas: Canvas) {
        // With no bitmap, neither the frame nor its border is painted, but drawPosition still
        // paints the cartouche and label.
        bitmap?.let {
            destRect.set(xPos - spriteWidthPx / 2, 0, xPos + spriteWidthPx / 2, spriteHeightPx)
            canvas.drawBitmap(it, sourceRect, destRect, null)
            borderDrawable?.bounds = borderRect
            borderDrawable?.draw(canvas)
        }
    }

    private fun drawPosition(canvas: Canvas) {
        // The cartouche is centred on the frame's bottom edge, so half of its height lies below
        // the frame; onMeasure adds that half to the view height.
        positionDrawable?.setBounds(xPos - cartoucheWidth / 2, spriteHeightPx - cartoucheHeight / 2, xPos + cartoucheWidth / 2, spriteHeightPx + cartoucheHeight / 2)
        positionDrawable?.draw(canvas)
        label?.let {
            // ascent() is negative, so the baseline sits half an ascent below the frame's bottom
            // edge, which roughly centres the centre-aligned text vertically on the cartouche.
            canvas.drawText(
                it, xPos.toFloat(),
                spriteHeightPx - paint.ascent() / 2, paint
            )
        }
    }

    fun draw(bitmap: Bitmap?, sourceRect: Rect, xPosition: Int, label: String) {
        // Keeps the whole frame inside the view width: with a 200 px sprite in a 1000 px view, 50
        // becomes 100 and 980 becomes 900.
        xPos = Math.min(
            Math.max(xPosition, spriteWidthPx / 2),
            this.width - spriteWidthPx / 2
        )
        this.bitmap = bitmap
        this.sourceRect = sourceRect
        this.label = label
        destRect.set(xPos - spriteWidthPx / 2, 0, xPos + spriteWidthPx / 2, spriteHeightPx)
        // The border rectangle extends borderWidth beyond the frame on every side.
        borderRect.set(
            destRect.left - borderWidth,
            destRect.top - borderWidth,
            destRect.right + borderWidth,
            destRect.bottom + borderWidth
        )
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawImage(canvas)
        drawPosition(canvas)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(widthMeasureSpec, MeasureSpec.makeMeasureSpec(spriteHeightPx + cartoucheHeight / 2 + bottomPadding, MeasureSpec.EXACTLY))
    }

    /**
     * Reloads every size, the cartouche drawable and the text paint from resources; init calls it
     * once, and later calls show their new sizes after the next measure and draw.
     */
    override fun updateDimensions() {
        spriteWidthPx = getDimen(R.dimen.ftv_player_live_preview_image_width)
        spriteHeightPx = getDimen(R.dimen.ftv_player_live_preview_image_height)
        cartoucheHeight = getDimen(R.dimen.ftv_player_spritesheet_position_bg_height)
        cartoucheWidth = getDimen(R.dimen.ftv_player_spritesheet_position_bg_width)
        bottomPadding = getDimen(R.dimen.ftv_player_spritesheet_padding_bottom)
        borderWidth = getDimen(R.dimen.ftv_player_live_preview_border_width)

        positionDrawable = ContextCompat.getDrawable(context, R.drawable.ftv_player_spritesheet_position_background)
        paint.textSize = getDimen(R.dimen.ftv_player_spritesheet_position_text).toFloat()
        paint.color = Color.BLACK
        paint.isAntiAlias = true
        paint.textAlign = Paint.Align.CENTER
        paint.typeface = ResourcesCompat.getFont(context, R.font.font_ftv_brown_bold)
    }
}
