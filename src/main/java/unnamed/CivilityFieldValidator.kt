/*
 * Checks a civility field that accepts only two titles, ignoring case, and maps each result to an
 * error message resource id, where null means no error.
 */
package unnamed

import java.util.Locale

class CivilityFieldValidator(
    override val errorMessageEmpty: Int = ErrorMessageIds.defaultError,
    override val errorMessageInformation: Int = ErrorMessageIds.defaultError,
    override val errorMessageIncorrect: Int = ErrorMessageIds.defaultError,
    override val errorMessageWeb: Int? = ErrorMessageIds.defaultError,
    override val maxLength: Int = Int.MAX_VALUE,
    override val editTextId: Int = FieldIds.editText
) : FieldValueSource {
    /**
     * A blank input gives EMPTY before any title check. Lowercasing with Locale.ROOT keeps the
     * match independent of device locale. Input is not trimmed, so "MADAME" gives NONE but "
     * madame" gives INCORRECT.
     */
    override fun lookupField(fieldValue: String): FieldValidationResult {
        return when {
            fieldValue.isBlank() -> FieldValidationResult.EMPTY
            fieldValue.lowercase(Locale.ROOT) == "madame" -> FieldValidationResult.NONE
            fieldValue.lowercase(Locale.ROOT) == "monsieur" -> FieldValidationResult.NONE
            else -> FieldValidationResult.INCORRECT
        }
    }

    /**
     * lookupField never returns INFORMATION, yet it still maps here. Any result not listed falls
     * to errorMessageWeb, which may itself be null.
     */
    fun getMessageRes(message: FieldValidationResult): Int? {
        return when(message) {
            FieldValidationResult.EMPTY -> errorMessageEmpty
            FieldValidationResult.INCORRECT -> errorMessageIncorrect
            FieldValidationResult.INFORMATION -> errorMessageInformation
            FieldValidationResult.NONE -> null
            else -> errorMessageWeb
        }
    }
}
