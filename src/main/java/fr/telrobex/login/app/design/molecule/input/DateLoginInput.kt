/*
 * Keeps a birth date in dd/MM/yyyy form that is filled from a date picker dialog, not by typing.
 * Touches and clicks on the inner edit text open the picker. The picker's choice comes back
 * through onDateSelected into the shared calendar, is formatted into the field, and then the hint,
 * error and end icon are refreshed. setBirthDate writes the field directly and copies its numeric
 * parts into the same calendar, so the next picker opens on that date. setupInputListeners must
 * run before any picker opens, because it creates the calendar that every other step reads.
 */
package fr.telrobex.login.app.design.molecule.input

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.app.AlertDialog
import androidx.compose.runtime.internal.StabilityInferred
import fr.telrobex.login.app.view.components.AgeIndicationsComponent
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import fr.telrobex.login.app.R
import fr.telrobex.login.app.design.molecule.dialog.DialogDatePickerHelper
import fr.telrobex.login.core.utils.validation.ErrorMessage

@StabilityInferred(parameters = 0)
class DateLoginInput @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    VerifiedTextInput(context, attrs, defStyleAttr), DialogDatePickerHelper.DateListener {

    /**
     * Assigned only in initListeners, so reading it earlier throws. It holds the date the picker
     * opens on and is changed in place by every date that gets set.
     */
    private lateinit var calendar: Calendar
    /**
     * The fixed pattern puts the day at index 0, the month at 3 and the four-digit year at 6, and
     * the getters below slice the text by these positions.
     */
    private val dateFormatter = SimpleDateFormat("dd/MM/yyyy", Locale.FRENCH)
    private var ageViewIndication: AgeIndicationsComponent? = null
    /**
     * Non-null while a picker opened from here is pending. The click listener opens a new one only
     * when this is null, and onDateSelected clears it.
     */
    private var dialog: AlertDialog? = null

    private val labelLogin: String = context.resources.getString(R.string.ftv_login_date_format)
    /**
     * Read at construction, before any hint change, so it keeps the original hint to fall back to.
     */
    private val initHint: String = hint.toString()
    /**
     * For example, hint "Birth" and label "abc" give "Birth ABC".
     */
    private val labelHintNew: String = "$initHint ${labelLogin.uppercase()}"

    @SuppressLint("ClickableViewAccessibility")
    private fun initListeners() {
        editText?.apply {
            // Returning true consumes every touch, so touches never open the keyboard or place a
            // cursor, and only the finger lift opens the picker.
            setOnTouchListener { _, event ->
                if (event.action == MotionEvent.ACTION_UP) {
                    showDatePicker()
                }
                true
            }
            // The null check keeps a repeated click from stacking a second dialog while one is
            // pending.
            setOnClickListener { if (dialog == null) showDatePicker() }
        }
        // Default date shown in the picker: sixteen years before today
        calendar = Calendar.getInstance(Locale.FRANCE).apply { add(Calendar.YEAR, -16) }
    }

    private fun showDatePicker() {
        setupCalendar()
        dialog = DialogDatePickerHelper.displayDatePickerDialog(context, calendar, this)
    }


    private fun setupCalendar() {
        // Only an empty field is prefilled, so a date already in the field is kept. The field then
        // shows the starting date as soon as the dialog opens.
        if (text.isEmpty()) setTextInput()
    }
    private fun setTextInput() = displayDate(calendar.time)

    private fun setCalendarDate() {
        // Placeholder parts ("jj", "mm", "aaaa") give no digits and leave the calendar field unchanged
        val digitDay = getDigitDay()
        // Each part is applied on its own, so "jj/03/1990" sets only the month and year.
        // TextUtils.isDigitsOnly is true for an empty string, which is why emptiness is checked
        // first.
        if (digitDay.isNotEmpty() && TextUtils.isDigitsOnly(digitDay)) calendar.set(Calendar.DAY_OF_MONTH, digitDay.toInt())
        val digitMonth = getDigitMonth()
        // Calendar months start at zero: the text "03" sets MONTH to 2.
        if (digitMonth.isNotEmpty() && TextUtils.isDigitsOnly(digitMonth)) calendar.set(Calendar.MONTH, digitMonth.toInt() - 1)
        val digitYears = getDigitYears()
        if (digitYears.isNotEmpty() && TextUtils.isDigitsOnly(digitYears)) calendar.set(Calendar.YEAR, digitYears.toInt())
    }
    private fun displayDate(date: Date) = setInputValue(dateFormatter.format(date))

    /**
     * Applies the focus handling for the given state, shows the error again for the current
     * message, and picks the end icon from focus, emptiness and that message.
     */
    private fun updateLabelOnFocus(hasFocus: Boolean) {
        onFocusStateChanged(hasFocus)
        displayErrorWithMessageFrom(errorMessage)
        setRightDrawable(resolveEndIcon(hasFocus, text.isEmpty(), errorMessage))
    }

    private fun setInputValue(text: String) = getEditText()?.setText(text)

    /**
     * Pads a one-character day or month to two characters. Any other length becomes the "jj"/"mm"
     * placeholder, and a year of any length but four the "aaaa" one, so the text keeps the
     * dd/MM/yyyy positions, e.g. ("1990", "3", "7") gives "07/03/1990".
     */
    fun setBirthDate(birthYear: String, birthMonth: String, birthDay: String) {
        val tmpDay = when {
            birthDay.length == 2 -> birthDay
            birthDay.length == 1 -> "0$birthDay"
            else -> "jj"
        }
        val tmpMonth = when {
            birthMonth.length == 2 -> birthMonth
            birthMonth.length == 1 -> "0$birthMonth"
            else -> "mm"
        }
        val tmpYear = if (birthYear.length == 4) birthYear else "aaaa"
        setInputValue("$tmpDay/$tmpMonth/$tmpYear")
        // Reads back the text just written, so only numeric parts reach the calendar and
        // placeholders leave fields unchanged.
        setCalendarDate()
    }

    override fun onDateSelected(year: Int, month: Int, day: Int) {
        // Cleared first so that a later click can open a picker again.
        dialog = null
        calendar[Calendar.YEAR] = year
        // The month arrives zero based, as Calendar expects, and is stored unchanged.
        calendar[Calendar.MONTH] = month
        calendar[Calendar.DAY_OF_MONTH] = day
        displayDate(calendar.time)
        // Refreshed as unfocused, so the hint and icon match a filled field.
        updateLabelOnFocus(false)
    }

    /**
     * The digit getters return the slice only when it is all digits and otherwise an empty string,
     * while the plain getters return it as it is. For "07/mm/1990", getDigitMonth gives "" and
     * getMonth gives "mm".
     */
    fun getDigitDay(): String = getEditText()?.text?.subSequence(0, 2)?.toString().orEmpty().let { if (TextUtils.isDigitsOnly(it)) it else "" }
    fun getDay(): String = getEditText()?.text?.subSequence(0, 2)?.toString().orEmpty()

    fun getDigitMonth(): String = getEditText()?.text?.subSequence(3, 5)?.toString().orEmpty().let { if (TextUtils.isDigitsOnly(it)) it else "" }
    fun getMonth(): String = getEditText()?.text?.subSequence(3, 5)?.toString().orEmpty()

    fun getDigitYears(): String = getEditText()?.text?.subSequence(6, 10)?.toString().orEmpty().let { if (TextUtils.isDigitsOnly(it)) it else "" }
    fun getYears(): String = getEditText()?.text?.subSequence(6, 10)?.toString().orEmpty()

    /**
     * The parent's listeners are set up first. After that the age view is looked up and the picker
     * listeners and calendar are created.
     */
    override fun setupInputListeners() {
        super.setupInputListeners()
        ageViewIndication = findViewById(R.id.ftv_login_age_indications)
        initListeners()
    }

    override fun onFocusStateChanged(hasFocus: Boolean) {
        // The picker opens on focus only when there is no error or just the empty one, so a field
        // showing another error can take focus without a dialog.
        if (hasFocus && (errorMessage === ErrorMessage.NONE || errorMessage === ErrorMessage.EMPTY)) {
            showDatePicker()
        }
        // The longer hint stays while the field has text, even after focus leaves.
        setHint(if (hasFocus || text.isNotEmpty()) labelHintNew else initHint)
    }

    override val idLayout: Int
        get() = R.layout.ftv_login_component_date_input
}
