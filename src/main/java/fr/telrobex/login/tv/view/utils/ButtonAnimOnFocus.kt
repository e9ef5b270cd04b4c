/*
 * A single shared focus listener that switches a button's font between bold and regular and scales
 * the view in on focus gain and out on focus loss.
 */
package fr.telrobex.login.tv.view.utils

import android.view.View
import android.view.animation.AnimationUtils
import android.widget.Button
import com.telrobex.login.tv.R

object ButtonAnimOnFocus : View.OnFocusChangeListener {

    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        (view as? Button)?.apply {
            if (this.context != null) {
                this.typeface = getFont(this.context, hasFocus)

            }
        }
        if (hasFocus) {
            val animation = AnimationUtils.loadAnimation(
                view?.context,
                R.anim.input_textfield_scale_in_animation
            )
            view?.startAnimation(animation)
        } else if (!hasFocus) {
            // Skip the scale-out animation while the view is pressed
            view?.drawableState?.contains(android.R.attr.state_pressed)?.not()?.let {
                if (it) {
                    val animation = AnimationUtils.loadAnimation(
                        view?.context,
                        R.anim.input_textfield_scale_out_animation
                    )
                    view?.startAnimation(animation)
                }
            }
        }
    }
}
