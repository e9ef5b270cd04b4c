/*
 * Base view whose constructor inflates the layout named by its subclass into itself, so each
 * subclass only has to supply a layout resource id.
 */
package fr.telrobex.login.app.view.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.annotation.LayoutRes
import androidx.compose.runtime.internal.StabilityInferred
import androidx.constraintlayout.widget.ConstraintLayout

@StabilityInferred(parameters = 0)
abstract class BaseLayoutComponent @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    @LayoutRes
    protected abstract fun getLayoutId(): Int

    init {
        val inflater = LayoutInflater.from(context)
        // Runs during this superclass constructor, before subclass fields are initialized, so
        // getLayoutId must not read them; passing true attaches the inflated views as children.
        inflater.inflate(getLayoutId(), this, true)
    }
}
