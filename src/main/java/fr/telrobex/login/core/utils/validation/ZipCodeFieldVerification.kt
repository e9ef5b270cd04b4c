/*
 * Checks a postal code in order: not blank, at least five characters, and a two-digit prefix from
 * 01 to 98. The first failing step decides the result. The same constant of 5 serves as the
 * minimum length and as the default maxLength.
 */
package fr.telrobex.login.core.utils.validation

import fr.telrobex.login.core.R
import fr.telrobex.login.core.utils.validation.ErrorMessage.EMPTY
import fr.telrobex.login.core.utils.validation.ErrorMessage.INCORRECT
import fr.telrobex.login.core.utils.validation.ErrorMessage.INFORMATION
import fr.telrobex.login.core.utils.validation.ErrorMessage.NONE

class ZipCodeFieldVerification(
    override val errorMessageEmpty: Int = R.string.mandatory_field,
    override val errorMessageInformation: Int = R.string.invalid_ZipCode,
    override val errorMessageIncorrect: Int = R.string.invalid_ZipCode,
    override val errorMessageWeb: Int? = R.string.invalid_ZipCode,
    override val maxLength: Int = minLength,
    override val editTextId: Int = R.id.zip_edittext,
) : FieldVerification {

    override fun getStringResourceFromErrorMessage(message: ErrorMessage): Int? {
        return when (message) {
            EMPTY -> errorMessageEmpty
            INFORMATION -> errorMessageInformation
            INCORRECT -> errorMessageIncorrect
            NONE -> null
            else -> errorMessageWeb
        }
    }

    override fun isValidField(fieldValue: String): ErrorMessage {
        return when {
            fieldValue.isBlank() -> ErrorMessage.EMPTY
            fieldValue.isEmpty() -> ErrorMessage.EMPTY
            // This length check must run before isValidDepartmentPrefix, because substring(0, 2)
            // there needs at least two characters.
            fieldValue.length < minLength -> ErrorMessage.INCORRECT
            !isValidDepartmentPrefix(fieldValue) -> ErrorMessage.INCORRECT
            else -> ErrorMessage.NONE
        }
    }

    private fun isValidDepartmentPrefix(value: String): Boolean {
        // If either of the first two characters is not an ASCII digit, takeIf yields null and the
        // method returns false. This also means toInt() only ever sees two digits.
        val prefix = value.substring(0, 2).takeIf { it.all { c -> c in '0'..'9' } }?.toInt() ?: return false
        // "75001" gives prefix 75 and passes, while "00123" (0) and "99000" (99) both fall outside
        // 1..98 and give INCORRECT.
        return prefix >= 1 && prefix < 99
    }
    
    private companion object ZipCodeCompanion {
        /**
         * The constant is private to this class, yet it can still serve as the constructor default
         * for maxLength.
         */
        private const val minLength = 5
    }
}
