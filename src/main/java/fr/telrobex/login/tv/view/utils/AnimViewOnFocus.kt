/*
 * Plays a scale-in animation on a separate container view when the listened view gains focus, and
 * a scale-out animation when it loses focus.
 */
package fr.telrobex.login.tv.view.utils

import android.view.View
import android.view.animation.AnimationUtils
import com.telrobex.login.tv.R

class AnimViewOnFocus(val container: View): View.OnFocusChangeListener {

    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        if (hasFocus) {
            val animation = AnimationUtils.loadAnimation(v?.context, R.anim.input_textfield_scale_in_animation)
            // The animation runs on container rather than on v, so a wrapper around the field
            // scales along with it.
            container.startAnimation(animation)
        } else if (!hasFocus){
            val animation = AnimationUtils.loadAnimation(v?.context, R.anim.input_textfield_scale_out_animation)
            container.startAnimation(animation)
        }
    }
}
