/*
 * Draws one region of a sprite-sheet bitmap. The caller passes the bitmap, the region and a label
 * to draw(), which stores them and invalidates. onDraw then scales the region into the view, inset
 * by a border, and paints the background drawable over the full bounds afterwards, so it lies on
 * top of the frame. Subclasses override the sizes and the drawable.
 */
package fr.telrobex.player.tv.views

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import fr.telrobex.player.extensions.getDimen
import fr.telrobex.player.ui.R

open class TvSpriteSheetView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : View(context, attrs, defStyle) {

    private var sourceRect: Rect = Rect()
    var label: String? = null

    private var bitmap: Bitmap? = null
    private val destRect: Rect = Rect()
    open var spriteWidthPx = getDimen(R.dimen.ftv_player_spritesheet_width)
    open var spriteHeightPx = getDimen(R.dimen.ftv_player_spritesheet_height)
    open val backgroundDrawable: Drawable? = context.getDrawable(R.drawable.ftv_player_spritesheet_background)

    open fun draw(bitmap: Bitmap?, sourceRect: Rect, label: String?) {
        this.label = label
        this.bitmap = bitmap
        // The region is copied into a field, so the caller may reuse its own Rect.
        this.sourceRect.set(sourceRect)
        destRect.set(spriteWidthPx / 2, 0, spriteWidthPx / 2, spriteHeightPx)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        bitmap?.let {
            // For example, a 200x100 view gives a destination of (4, 4, 196, 96), and the region
            // is scaled to fill it.
            destRect.set(BORDER_WIDTH, BORDER_WIDTH, width - BORDER_WIDTH, height - BORDER_WIDTH)
            canvas.drawBitmap(it, sourceRect, destRect, null)
        }

        backgroundDrawable?.also {
            it.setBounds(0, 0, width, height)
            it.draw(canvas)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(widthMeasureSpec, MeasureSpec.makeMeasureSpec(spriteHeightPx, MeasureSpec.EXACTLY))
    }

    companion object {
        /**
         * Inset on every side, in raw pixels.
         */
        private const val BORDER_WIDTH = 4
    }
}
