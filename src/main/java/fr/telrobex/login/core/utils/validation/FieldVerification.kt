/*
 * Contract for one form field: isValidField classifies a value, and
 * getStringResourceFromErrorMessage maps that result to an optional string resource.
 */
package fr.telrobex.login.core.utils.validation

interface FieldVerification {

    companion object {
        const val NO_MAX_LENGTH: Int = -1
    }

    val errorMessageEmpty: Int

    val errorMessageInformation: Int?

    val errorMessageIncorrect: Int?

    val errorMessageWeb: Int?

    val maxLength: Int

    val editTextId: Int

    fun getStringResourceFromErrorMessage(message: ErrorMessage): Int?

    fun isValidField(fieldValue: String): ErrorMessage

}
