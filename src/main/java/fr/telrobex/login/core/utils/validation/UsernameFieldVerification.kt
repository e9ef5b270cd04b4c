/*
 * Checks that a username is not blank and has at least MinLength characters, then maps the result
 * to a string resource. isValidField does not test MaxLength, which is used only as the maxLength
 * default.
 */
package fr.telrobex.login.core.utils.validation

import androidx.annotation.StringRes
import fr.telrobex.login.core.R
import fr.telrobex.login.core.utils.validation.ErrorMessage.EMPTY
import fr.telrobex.login.core.utils.validation.ErrorMessage.INCORRECT
import fr.telrobex.login.core.utils.validation.ErrorMessage.NONE

class UsernameFieldVerification(
    @StringRes override val errorMessageEmpty: Int = R.string.mandatory_field,
    @StringRes override val errorMessageInformation: Int = R.string.mandatory_field,
    @StringRes override val errorMessageIncorrect: Int = R.string.minimum_four_characters,
    override val errorMessageWeb: Int? = R.string.invalid_username,
    override val maxLength: Int = MaxLength,
    override val editTextId: Int = R.id.pseudo_edittext,
) : FieldVerification {

    /**
     * INFORMATION falls to errorMessageWeb, so errorMessageInformation is not read by this
     * mapping.
     */
    override fun getStringResourceFromErrorMessage(message: ErrorMessage): Int? {
        return when (message) {
            EMPTY -> errorMessageEmpty
            INCORRECT -> errorMessageIncorrect
            NONE -> null
            else -> errorMessageWeb
        }
    }

    override fun isValidField(fieldValue: String): ErrorMessage {
        return when {
            fieldValue.isEmpty() || fieldValue.isBlank() -> EMPTY
            // Length counts UTF-16 chars, so "abc" (3) gives INCORRECT and "abcd" (4) gives NONE.
            fieldValue.length < MinLength -> INCORRECT
            else -> NONE
        }
    }

    companion object{
        const val MinLength = 4
        const val MaxLength = 14
    }
}
