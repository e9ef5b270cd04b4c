/*
 * Validates a birth date typed as a ten-character string, reading the day from characters 0-1, the
 * month from 3-4 and the year from 6-9, without checking the characters at indexes 2 and 5.
 * isValidField runs its checks in a fixed order and returns the first failure as an ErrorMessage,
 * which getStringResourceFromErrorMessage maps to a string resource id. The age bounds are
 * measured against the calendar field, not against the clock at call time.
 */
package fr.telrobex.login.core.utils.validation

import androidx.annotation.StringRes
import fr.telrobex.login.core.R
import java.util.Calendar

class BirthDateFieldVerification(
    @StringRes override val errorMessageEmpty: Int = R.string.mandatory_field,
    @StringRes override val errorMessageInformation: Int = R.string.recent_birthYear,
    @StringRes override val errorMessageIncorrect: Int = R.string.invalid_birthYear,
    override val errorMessageWeb: Int? = null,
    override val maxLength: Int = Int.MAX_VALUE,
    override val editTextId: Int = R.id.birth_edittext
) : FieldVerification {

    private companion object {
        const val MAXIMUM_YEARS = 105
        const val MINIMUM_YEARS = 16
    }

    /**
     * The age checks read their reference date from this field at each call, so assigning another
     * Calendar moves both the 105-year and 16-year bounds.
     */
    var calendar: Calendar = Calendar.getInstance()

    override fun getStringResourceFromErrorMessage(message: ErrorMessage): Int? = when (message) {
        ErrorMessage.NONE -> null
        ErrorMessage.EMPTY -> errorMessageEmpty
        ErrorMessage.INFORMATION -> errorMessageInformation
        ErrorMessage.INCORRECT -> errorMessageIncorrect
        else -> errorMessageWeb
    }

    private fun isInvalidDay(fieldValue: String): Boolean {
        val day = fieldValue.substring(0, 2).toInt()
        val month = fieldValue.substring(3, 5).toInt()
        val year = fieldValue.substring(6, 10).toInt()
        val cal: Calendar = Calendar.getInstance()
        // The day is set to 1 first so that today's day of month cannot roll the date into the
        // next month when the month changes. With month 02, year 2023 gives a maximum of 28, so 29
        // is rejected, while 2024 allows it.
        cal.set(Calendar.DAY_OF_MONTH, 1)
        cal.set(Calendar.YEAR, year)
        cal.set(Calendar.MONTH, month - 1)
        return day !in 1..cal.getActualMaximum(Calendar.DAY_OF_MONTH)
    }

    private fun isInvalidMonth(fieldValue: String): Boolean {
        val month = fieldValue.substring(3, 5).toInt()
        return month !in 1..12
    }

    /**
     * Too old means born before today's day and month, 105 years ago: on 15/06/2024, 14/06/1919
     * fails and 15/06/1919 passes.
     */
    private fun isTooOld(fieldValue: String): Boolean {
        val day = fieldValue.substring(0, 2).toInt()
        val month = fieldValue.substring(3, 5).toInt()
        val year = fieldValue.substring(6, 10).toInt()
        val today: Int = calendar.get(Calendar.DAY_OF_MONTH)
        val currentMonth: Int = calendar.get(Calendar.MONTH) + 1
        val minYear: Int = calendar.get(Calendar.YEAR) - MAXIMUM_YEARS
        var result = year < minYear
        if (year == minYear) {
            if (month < currentMonth) {
                result = true
            } else if (month == currentMonth) {
                if (day < today) {
                    result = true
                }
            }
        }
        return result;
    }

    /**
     * Too young means under 16 at today's date: on 15/06/2024, 16/06/2008 is too young and
     * 15/06/2008 passes.
     */
    private fun isTooYoung(fieldValue: String): Boolean {
        val day = fieldValue.substring(0, 2).toInt()
        val month = fieldValue.substring(3, 5).toInt()
        val year = fieldValue.substring(6, 10).toInt()
        val today = calendar.get(Calendar.DAY_OF_MONTH)
        val currentMonth = calendar.get(Calendar.MONTH) + 1
        val maxYear = calendar.get(Calendar.YEAR) - MINIMUM_YEARS
        var result = year > maxYear
        if (year == maxYear) {
            if (month > currentMonth) {
                result = true
            } else if (month == currentMonth) {
                if (day > today) {
                    result = true
                }
            }
        }
        return result;
    }

    override fun isValidField(fieldValue: String): ErrorMessage {
        if (fieldValue.isEmpty()) {
            return ErrorMessage.EMPTY
        } else if (fieldValue.length != 10) {
            return ErrorMessage.INFORMATION
        } else if (fieldValue.contains("j")) {
            return ErrorMessage.INFORMATION
        } else if (fieldValue.contains("m")) {
            return ErrorMessage.INFORMATION
        } else if (fieldValue.contains("a")) {
            return ErrorMessage.INFORMATION
        } else if (isInvalidDay(fieldValue)) {
            return ErrorMessage.INCORRECT
        } else if (isInvalidMonth(fieldValue)) {
            return ErrorMessage.INCORRECT
        } else if (isTooOld(fieldValue)) {
            return ErrorMessage.INCORRECT
        } else if (isTooYoung(fieldValue)) {
            return ErrorMessage.INFORMATION
        } else {
            return ErrorMessage.NONE
        }
    }

}
