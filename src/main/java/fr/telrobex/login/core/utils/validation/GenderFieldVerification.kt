/*
 * Accepts only madame or monsieur, in any letter case. Every result maps to a string resource, and
 * all of these default to the mandatory-field message.
 */
package fr.telrobex.login.core.utils.validation

import fr.telrobex.login.core.R
import java.util.Locale

class GenderFieldVerification(
    override val errorMessageEmpty: Int = R.string.mandatory_field,
    override val errorMessageInformation: Int = R.string.mandatory_field,
    override val errorMessageIncorrect: Int = R.string.mandatory_field,
    override val errorMessageWeb: Int? = R.string.mandatory_field,
    override val maxLength: Int = Int.MAX_VALUE,
    override val editTextId: Int = R.id.gender_edittext
) : FieldVerification {

    override fun getStringResourceFromErrorMessage(message: ErrorMessage): Int? = when (message) {
        ErrorMessage.NONE -> null
        ErrorMessage.EMPTY -> errorMessageEmpty
        ErrorMessage.INFORMATION -> errorMessageInformation
        ErrorMessage.INCORRECT -> errorMessageIncorrect
        else -> errorMessageWeb
    }

    override fun isValidField(fieldValue: String): ErrorMessage {
        // isBlank is already true for an empty string, so whitespace-only input also yields EMPTY.
        return if (fieldValue.isBlank() || fieldValue.isEmpty()) {
            ErrorMessage.EMPTY
        } else {
            // Locale.ROOT keeps lowercasing independent of the device language. Surrounding spaces
            // are not trimmed, so " madame" is INCORRECT.
            val value = fieldValue.lowercase(Locale.ROOT)
            when {
                value == "madame" -> ErrorMessage.NONE
                value == "monsieur" -> ErrorMessage.NONE
                else -> ErrorMessage.INCORRECT
            }
        }
    }

}
