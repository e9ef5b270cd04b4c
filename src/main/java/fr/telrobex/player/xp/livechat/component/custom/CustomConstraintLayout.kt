package fr.telrobex.player.xp.livechat.component.custom

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * Override the [setBackground] method to prevent resetting the background with a LayerDrawable.
 */
class CustomConstraintLayout(context: Context, attributeSet: AttributeSet?) : ConstraintLayout(context, attributeSet) {
    /**
     * Any LayerDrawable is dropped silently and the current background stays; other drawables,
     * including null, are applied normally.
     */
    override fun setBackground(background: Drawable?) {
        if (background is LayerDrawable) return
        super.setBackground(background)
    }
}
