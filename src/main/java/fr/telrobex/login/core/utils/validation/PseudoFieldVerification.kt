/*
 * Checks a pseudo field only for emptiness and maps each ErrorMessage to a string resource; the
 * three error resources default to the same empty-pseudo string.
 */
package fr.telrobex.login.core.utils.validation

import androidx.annotation.StringRes
import fr.telrobex.login.core.R

class PseudoFieldVerification(
        override @StringRes val errorMessageEmpty: Int = R.string.empty_pseudo,
        override @StringRes val errorMessageInformation: Int = R.string.empty_pseudo,
        override @StringRes val errorMessageIncorrect: Int = R.string.empty_pseudo,
        override val errorMessageWeb: Int? = null,
        override val maxLength: Int = Int.MAX_VALUE,
        override val editTextId: Int = R.id.pseudo_edittext
) : FieldVerification {

    /**
     * NONE gives null, meaning no message to show; any constant other than the four listed falls
     * to errorMessageWeb, which is null by default.
     */
    override fun getStringResourceFromErrorMessage(message: ErrorMessage): Int? = when (message) {
        ErrorMessage.NONE -> null
        ErrorMessage.EMPTY -> errorMessageEmpty
        ErrorMessage.INFORMATION -> errorMessageInformation
        ErrorMessage.INCORRECT -> errorMessageIncorrect
        else -> errorMessageWeb
    }

    /**
     * A single space is not empty, so it returns NONE.
     */
    override fun isValidField(fieldValue: String): ErrorMessage {
        return when {
            fieldValue.isEmpty() -> ErrorMessage.EMPTY
            else -> ErrorMessage.NONE
        }
    }


}
