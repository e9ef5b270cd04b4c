package fr.telrobex.yatta.design.molecule

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.constraintlayout.widget.ConstraintLayout

import fr.telrobex.yatta.design.R.layout as Layouts

class CTAProgram @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * The layout is attached to this view, so the ConstraintLayout itself is the root's parent.
     */
    init {
        LayoutInflater.from(context).inflate(Layouts.molecule_cta_program, this, true)
    }
}
