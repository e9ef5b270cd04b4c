/*
 * Shows a date-picker dialog preset to the date in the given Calendar. When the select button is
 * tapped, it reports the chosen date through DateListener and dismisses itself. The month stays
 * zero-based, as in Calendar. Tapping outside the dialog dismisses it without calling the
 * listener.
 */
package fr.telrobex.login.app.design.molecule.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.DatePicker
import androidx.appcompat.app.AlertDialog
import com.google.android.material.button.MaterialButton
import fr.telrobex.login.app.R
import java.util.Calendar

object DialogDatePickerHelper {

    interface DateListener {
        fun onDateSelected(year: Int, month: Int, day: Int)
    }

    /**
     * The month is passed as DatePicker gives it, counting from 0, so a March pick calls
     * onDateSelected(year, 2, day). The listener runs before the dismissal.
     */
    private fun confirmSelectedDate(
        datePicker: DatePicker,
        alertDialog: AlertDialog,
        dateListener: DateListener,
        it: View?
    ) {
        dateListener.onDateSelected(datePicker.year, datePicker.month, datePicker.dayOfMonth)
        alertDialog.dismiss()
    }

    fun displayDatePickerDialog(
        context: Context,
        calendar: Calendar,
        listener: DateListener
    ): AlertDialog {
        val datePickerDialogView =
            LayoutInflater.from(context).inflate(R.layout.ftv_login_dialog_date_picker, null)
        val dialogBuilder = AlertDialog.Builder(context, R.style.DatePickerDialogTheme)
        dialogBuilder.setView(datePickerDialogView)
        val alertDialog = dialogBuilder.create()
        alertDialog.window?.setBackgroundDrawableResource(R.drawable.ftv_login_dialog_background)
        alertDialog.setCanceledOnTouchOutside(true)

        val datePicker = datePickerDialogView.findViewById<DatePicker>(R.id.datePicker)
        val year = calendar.get(Calendar.YEAR)
        val month = calendar.get(Calendar.MONTH)
        val day = calendar.get(Calendar.DAY_OF_MONTH)

        // No change listener is set: the value is read only when the select button is tapped.
        datePicker.init(year, month, day, null)

        val selectDateButton = datePickerDialogView.findViewById<MaterialButton>(R.id.selectDateButton)
        // This button is the only path to the listener; if the layout lacks the id, the dialog can
        // only be cancelled.
        selectDateButton?.setOnClickListener { confirmSelectedDate(datePicker, alertDialog, listener, it) }

        alertDialog.show()

        // The dialog is already showing when it is returned; the caller may keep it in order to
        // dismiss it.
        return alertDialog
    }
}
