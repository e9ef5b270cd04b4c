/*
 * Shows a date picker inside a styled AlertDialog that can be dismissed by touching outside it. It
 * reports the picked year, month and day to the callback only when the confirm button is pressed,
 * then closes the dialog.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.DatePicker
import androidx.appcompat.app.AlertDialog
import com.google.android.material.button.MaterialButton
import java.util.Calendar

public object DatePickerDialogHelper {

  public fun showDatePickerDialog(
    context: Context,
    calendar: Calendar,
    listener: OnDateSetListener,
  ): AlertDialog {
    val view = LayoutInflater.from(context).inflate(R.layout.dialog_date_picker, null)
    val dialog = AlertDialog.Builder(context, R.style.DatePickerDialog)
      .setView(view)
      .create()
      .apply {
        window?.setBackgroundDrawableResource(R.drawable.dialog_background)
        setCanceledOnTouchOutside(true)
      }
    val picker = view.findViewById<DatePicker>(R.id.date_picker)
    // Calendar.MONTH and DatePicker both count months from zero, so the month passes through
    // unchanged. The null listener means scrolling the picker reports nothing.
    picker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), null)
    // If the layout has no button_confirm, no click handler is set and the listener is never
    // called.
    view.findViewById<MaterialButton>(R.id.button_confirm)
      ?.setOnClickListener { onDatePositiveClick(picker, dialog, listener, it) }
    dialog.show()
    return dialog
  }

  private fun onDatePositiveClick(
    picker: DatePicker,
    dialog: AlertDialog,
    listener: OnDateSetListener,
    view: View,
  ) {
    listener.onDateSet(picker.getYear(), picker.getMonth(), picker.getDayOfMonth())
    dialog.dismiss()
  }

  public fun interface OnDateSetListener {
    public fun onDateSet(year: Int, month: Int, day: Int)
  }
}
