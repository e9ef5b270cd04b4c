/*
 * Validates a text field and maps each validation result to an error message resource id taken
 * from the constructor. getFieldValidationMessage sorts the input into EMPTY, INCORRECT or NONE.
 * getErrorRes turns a result into the configured id, with NONE giving null. The remaining getters
 * expose the constructor values through FieldValueSource.
 */
package unnamed

class ValidatedTextField(
    private val errorMessageEmpty: Int = ErrorMessageIds.emptyField,
    private val errorMessageInformation: Int = ErrorMessageIds.invalidField,
    private val errorMessageIncorrect: Int = ErrorMessageIds.invalidField,
    private val errorMessageWeb: Int? = ErrorMessageIds.invalidField,
    private val maxLength: Int = 5,
    private val editTextId: Int = ViewIds.editText
) : FieldValueSource {

    override fun getEditTextId() = editTextId

    // the first two digits must lie between 01 and 98
    private fun isInRange(value: String): Boolean {
        // "07123" gives "07", which is 7 and passes; "00123", "99123" and "a1123" fail. A
        // non-digit prefix yields null, and null is never in the range.
        return value.substring(0, 2).takeIf { it.all { c -> c in '0'..'9' } }?.toInt() in 1..<99
    }

    override fun getEmptyMessageRes() = errorMessageEmpty

    override fun getIncorrectMessageRes() = errorMessageIncorrect

    override fun getInformationMessageRes() = errorMessageInformation

    override fun getMaxLength() = maxLength

    override fun getWebMessageRes() = errorMessageWeb

    override fun getFieldValidationMessage(fieldValue: String): FieldValidationResult {
        return when {
            fieldValue.isBlank() -> FieldValidationResult.EMPTY
            fieldValue.isEmpty() -> FieldValidationResult.EMPTY
            // This check comes before isInRange, so substring(0, 2) always has at least two
            // characters. The 5 is fixed and does not follow maxLength.
            fieldValue.length < 5 -> FieldValidationResult.INCORRECT
            !isInRange(fieldValue) -> FieldValidationResult.INCORRECT
            else -> {
                FieldValidationResult.NONE
            }
        }
    }

    /**
     * Any result not listed, such as INFORMATION's neighbours, falls to getWebMessageRes, which
     * may itself be null.
     */
    fun getErrorRes(message: FieldValidationResult): Int? = when (message) {
        FieldValidationResult.NONE -> null
        FieldValidationResult.EMPTY -> getEmptyMessageRes()
        FieldValidationResult.INFORMATION -> getInformationMessageRes()
        FieldValidationResult.INCORRECT -> getIncorrectMessageRes()
        else -> getWebMessageRes()
    }

    private companion object

}
