/*
 * Gives a larger variant of the sprite-sheet view, with its own sizes and frame drawable. After
 * the base class draws the frame and its background, it adds a position badge in the lower part of
 * the view and draws the label centred on it. The label is the one last passed to draw().
 */
package fr.telrobex.player.tv.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.core.content.res.ResourcesCompat
import fr.telrobex.player.extensions.getDimen
import fr.telrobex.player.tv.R
import fr.telrobex.player.ui.R as UiR

internal class TvSpriteSheetZoomedView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : TvSpriteSheetView(context, attrs, defStyle) {

    override var spriteWidthPx = getDimen(R.dimen.ftv_player_spritesheet_zoomed_width)
    override var spriteHeightPx = getDimen(R.dimen.ftv_player_spritesheet_zoomed_height)
    override val backgroundDrawable: Drawable? = context.getDrawable(R.drawable.sprite_sheet_zoomed_background)

    private var positionDrawable = context.getDrawable(R.drawable.sprite_sheet_position_background)
    private val labelPaint = Paint().apply {
        textSize = getDimen(UiR.dimen.ftv_player_spritesheet_position_text).toFloat()
        color = Color.BLACK
        isAntiAlias = true
        textAlign = Paint.Align.CENTER
        typeface = ResourcesCompat.getFont(context, UiR.font.font_ftv_brown_bold)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        positionDrawable?.also {
            // Integer bounds: for a 300x200 view the badge spans (100, 160) to (200, 190).
            it.setBounds(width / 3, height * 4 / 5, width * 2 / 3, height * 19 / 20)
            it.draw(canvas)
        }

        label?.let {
            // ascent() is negative, so the baseline sits 1.25 times the ascent below the badge
            // top; with an ascent of -16 on a 200-high view, the baseline is at y = 160 + 20 =
            // 180.
            canvas.drawText(it, width / 2f, height * 4 / 5f - labelPaint.ascent() * 5 / 4f, labelPaint)
        }
    }
}
