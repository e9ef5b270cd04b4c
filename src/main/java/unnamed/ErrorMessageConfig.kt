package unnamed

import androidx.annotation.StringRes

/**
 * Custom Field has specific rules: "14" chars max by default
 * and at least 4 chars
 **/
class ErrorMessageConfig(
    /** text appearing when the value is empty**/
    @StringRes val emptyMessageRes: Int = ErrorMessageIds.errorEmpty,
    /** text giving information about the field **/
    @StringRes val informationMessageRes: Int = ErrorMessageIds.errorEmpty,
    /** text appearing when the value is incorrect **/
    @StringRes val incorrectMessageRes: Int = ErrorMessageIds.errorIncorrect,
    /** text appearing for any other error **/
    val webMessageRes: Int? = ErrorMessageIds.errorWeb,
    val maxLength: Int = 14,
    val editTextId: Int = ViewIds.fieldEditText
) :
    FieldValueSource {
    override fun readInt(): Int = emptyMessageRes
    override fun readCount(): Int = maxLength
    override fun readNullableInt() = webMessageRes
    override fun readSize(): Int = editTextId
    override fun readOptionalInt() = informationMessageRes
    override fun readLimit() = incorrectMessageRes

    override fun lookupField(fieldValue: String): FieldValidationResult {
        return when {
            // Whitespace-only input such as "   " counts as EMPTY, "abc" (3 chars) is INCORRECT,
            // and 4 or more chars pass. maxLength is not checked here.
            fieldValue.isEmpty() || fieldValue.isBlank() -> FieldValidationResult.EMPTY
            fieldValue.length < 4 -> FieldValidationResult.INCORRECT
            else -> FieldValidationResult.NONE
        }
    }

    /**
     * Maps a validation result to a message resource. NONE yields null, and any other result falls
     * back to webMessageRes, which may itself be null.
     */
    fun getMessageResId(message: FieldValidationResult): Int? {
        return when (message) {
            FieldValidationResult.EMPTY -> readInt()
            FieldValidationResult.INCORRECT -> readLimit()
            FieldValidationResult.NONE -> null
            else -> readNullableInt()
        }
    }

    companion object
}
