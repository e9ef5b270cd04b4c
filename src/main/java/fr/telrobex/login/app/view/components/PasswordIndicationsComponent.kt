/*
 * Inflates the password indications layout into itself through the base class constructor; this
 * subclass only supplies that resource id and adds no behaviour of its own.
 */
package fr.telrobex.login.app.view.components

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.internal.StabilityInferred
import fr.telrobex.login.app.R

@StabilityInferred(parameters = 0)
class PasswordIndicationsComponent @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseLayoutComponent(context, attrs, defStyleAttr) {
    override fun getLayoutId(): Int {
        return R.layout.password_indications_login_app
    }
}
