package fr.telrobex.login.app.design.molecule

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.DatePicker
import android.widget.NumberPicker
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.content.ContextCompat
import fr.telrobex.login.app.R

@StabilityInferred(parameters = 0)
class CustomDatePicker @JvmOverloads constructor(
	context: Context,
	attrs: AttributeSet? = null,
	defStyleAttr: Int = 0
) : DatePicker(context, attrs, defStyleAttr) {

	init {
		applyDividerDrawable()
	}

	/**
	 * Applies a custom divider drawable on the internal NumberPickers
	 * (month, day, and year) of this [DatePicker].
	 *
	 * This uses reflection to access internal fields of the [NumberPicker] class,
	 * since no public API allows changing the selection divider.
	 *
	 * Note: This method relies on non-SDK APIs and might break on different
	 * Android versions.
	 */
	@SuppressLint("SoonBlockedPrivateApi", "PrivateApi")
	private fun applyDividerDrawable() {
		try {
			val customDrawable = ContextCompat.getDrawable(context, R.drawable.ftv_login_date_picker_divider)

			// The spinner IDs are internal framework resources, so they are looked up by name at
			// runtime.
			val idClass = Class.forName("com.android.internal.R\$id")
			val monthId = idClass.getField("month").getInt(null)
			val dayId = idClass.getField("day").getInt(null)
			val yearId = idClass.getField("year").getInt(null)

			// If any spinner is missing, casting the null result throws, and the catch leaves the
			// default dividers.
			val monthPicker = findViewById<View>(monthId) as NumberPicker
			val dayPicker = findViewById<View>(dayId) as NumberPicker
			val yearPicker = findViewById<View>(yearId) as NumberPicker

			val numberPickerClass = Class.forName("android.widget.NumberPicker")
			val mSelectionDivider = numberPickerClass.getDeclaredField("mSelectionDivider")
			// The field is private, so access checks must be turned off before it can be written.
			mSelectionDivider.isAccessible = true

			// All three pickers share one drawable instance.
			mSelectionDivider.set(monthPicker, customDrawable)
			mSelectionDivider.set(dayPicker, customDrawable)
			mSelectionDivider.set(yearPicker, customDrawable)
		} catch (e: Exception) {
			e.printStackTrace()
		}
	}
}
