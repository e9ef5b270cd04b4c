/*
 * A ConstraintLayout whose setBackground drops any LayerDrawable and keeps the current background,
 * while other drawables and null go to ConstraintLayout as usual.
 */
package fr.telrobex.player.xp.options.live.livechat.component.custom

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * ConstraintLayout that ignores LayerDrawable backgrounds
 * */
class CustomConstraintLayout(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

    override fun setBackground(background: Drawable?) {
       // The is check also matches subclasses of LayerDrawable.
       if(background is LayerDrawable){
           // LayerDrawable backgrounds are not applied
       } else{
           super.setBackground(background)
       }
    }

}
