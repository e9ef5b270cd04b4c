/*
 * A ConstraintLayout that clips itself and its children to a rounded rectangle with radius
 * constant_4.
 */
package fr.telrobex.yatta.design.atom

import android.content.Context
import android.graphics.Outline
import android.util.AttributeSet
import android.view.View
import android.view.ViewOutlineProvider
import androidx.constraintlayout.widget.ConstraintLayout
import fr.telrobex.yatta.design.R

class RoundedMaskFrameLayout(ctx: Context, attrs: AttributeSet) : ConstraintLayout(ctx, attrs) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Width and height are read when the outline is built, not captured here, so the shape
        // follows the laid-out size.
        outlineProvider = object : ViewOutlineProvider() {
            // The elvis to Unit gives this expression body the Unit type that getOutline needs
            // when outline is null.
            override fun getOutline(view: View?, outline: Outline?) = outline?.setRoundRect(
                0,
                0,
                this@RoundedMaskFrameLayout.width,
                this@RoundedMaskFrameLayout.height,
                resources.getDimensionPixelSize(R.dimen.constant_4).toFloat(),
            ) ?: Unit
        }
        clipToOutline = true
    }
}
