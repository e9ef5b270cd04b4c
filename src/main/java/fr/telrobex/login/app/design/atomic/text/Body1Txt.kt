/*
 * A text view whose size is forced to 16sp when constructed.
 */
package fr.telrobex.login.app.design.atomic.text

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import androidx.appcompat.widget.AppCompatTextView
import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
class Body1Txt @JvmOverloads constructor(
	context: Context,
	attrs: AttributeSet? = null,
	defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

	init {
		// Runs after the superclass reads XML attributes, so this overrides any textSize given in
		// layout; SP scales with the user's font setting.
		setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
	}

}
