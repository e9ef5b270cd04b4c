package fr.telrobex.yatta.design.molecule

import android.content.Context
import android.util.AttributeSet

/**
 * A square picture card with its channel logo (written from `SquareViewHolder`): the 16:9 card's
 * picture and logo, in the square frame its layout gives it.
 */
class SquareCard @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : Vignette16x9Card(context, attrs, defStyleAttr)
