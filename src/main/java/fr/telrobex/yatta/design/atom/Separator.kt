/*
 * A plain view drawn as a faint line: the light colour at 20% opacity, with its size left to its
 * layout parameters.
 */
package fr.telrobex.yatta.design.atom

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.core.content.ContextCompat

import fr.telrobex.yatta.design.R

class Separator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    init {
        setBackgroundColor(ContextCompat.getColor(context, R.color.light))
        alpha = 0.2f
    }
}
