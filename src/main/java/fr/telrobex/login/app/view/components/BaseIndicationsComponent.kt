/*
 * Base ConstraintLayout that inflates a layout chosen by a subclass into itself during
 * construction.
 */
package fr.telrobex.login.app.view.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.constraintlayout.widget.ConstraintLayout

abstract class BaseIndicationsComponent @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    init {
        // This runs in the base init, before subclass properties are initialised, so getLayoutId
        // must not depend on subclass state.
        LayoutInflater.from(context).inflate(getLayoutId(), this, true)
    }

    protected abstract fun getLayoutId(): Int
}
