/*
 * Reports only whether a subscription field has content. isValidField returns EMPTY for empty or
 * whitespace-only input and NONE otherwise. Every error resource defaults to the mandatory-field
 * string.
 */
package fr.telrobex.login.core.utils.validation

import fr.telrobex.login.core.R

class SubscriptionVerification(
        override val errorMessageEmpty: Int = R.string.mandatory_field,
        override val errorMessageInformation: Int = R.string.mandatory_field,
        override val errorMessageIncorrect: Int = R.string.mandatory_field,
        override val errorMessageWeb: Int? = R.string.mandatory_field,
        override val maxLength: Int = Int.MAX_VALUE,
        override val editTextId: Int = -1,
) : FieldVerification {

    /**
     * INFORMATION and INCORRECT fall to the else branch, so they show errorMessageWeb rather than
     * their own fields.
     */
    override fun getStringResourceFromErrorMessage(message: ErrorMessage): Int? {
        return when (message) {
            ErrorMessage.EMPTY -> errorMessageEmpty
            ErrorMessage.NONE -> null
            else ->
                errorMessageWeb
        }
    }

    override fun isValidField(fieldValue: String): ErrorMessage {
        return when {
            // Whitespace-only input such as "  " counts as EMPTY here.
            fieldValue.isBlank() -> ErrorMessage.EMPTY
            fieldValue.isEmpty() -> ErrorMessage.EMPTY
            else -> ErrorMessage.NONE
        }
    }
}
