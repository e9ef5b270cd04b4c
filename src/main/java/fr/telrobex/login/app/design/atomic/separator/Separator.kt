/*
 * A plain View that serves as a divider, filled with the separator color resource.
 */
package fr.telrobex.login.app.design.atomic.separator

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.content.ContextCompat
import fr.telrobex.login.app.R

@StabilityInferred(parameters = 0)
class Separator @JvmOverloads constructor(
	context: Context,
	attrs: AttributeSet? = null,
	defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

	init {
		setBackgroundColor(ContextCompat.getColor(context, R.color.separator_login_app))
		// View alpha multiplies any alpha already in that color, so the divider never exceeds 20
		// percent opacity.
		alpha = 0.2f
	}

}
