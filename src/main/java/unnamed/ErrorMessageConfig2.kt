package unnamed

import android.view.View

/**
 * Supplies error messages to be shown for each type of error.
 *
 * @param errorMessageEmpty Resource ID for the message to be shown for blank text fields.
 *  Defaults to [ErrorMessageIds.DEFAULT].
 *
 * @param errorMessageInformation Resource ID for the information message.
 *  Defaults to [ErrorMessageIds.DEFAULT].
 *
 * @param errorMessageIncorrect Resource ID for the message to be shown for incorrect values.
 *  Defaults to [ErrorMessageIds.DEFAULT].
 *
 * @param errorMessageWeb Resource ID for the message to be shown for any other validation result.
 *  Defaults to [ErrorMessageIds.DEFAULT].
 *
 * @param maxLength Maximum length of the field. Defaults to [Int.MAX_VALUE].
 *
 * @param editTextId Resource ID of the edit text. Defaults to [View.NO_ID].
 */
class ErrorMessageConfig2(
    private val errorMessageEmpty: Int = ErrorMessageIds.DEFAULT,
    private val errorMessageInformation: Int = ErrorMessageIds.DEFAULT,
    private val errorMessageIncorrect: Int = ErrorMessageIds.DEFAULT,
    private val errorMessageWeb: Int? = ErrorMessageIds.DEFAULT,
    private val maxLength: Int = Int.MAX_VALUE,
    private val editTextId: Int = View.NO_ID
) : FieldValueSource2 {

    /**
     * Whitespace-only text counts as EMPTY and anything else as NONE; no other result is returned
     * here.
     */
    override fun lookupField(fieldValue: String): FieldValidationResult {
        return when {
            fieldValue.isNotBlank()
            && (fieldValue.length != 0)                 -> FieldValidationResult.NONE
            else                                        -> FieldValidationResult.EMPTY
        }
    }

    /**
     * readCount gives the empty-field message and readSize the fallback message; messageFor relies
     * on that pairing.
     */
    override fun readInt(): Int? = errorMessageIncorrect
    override fun readCount(): Int = errorMessageEmpty
    override fun readLimit(): Int = maxLength
    override fun readSize(): Int? = errorMessageWeb
    override fun readNullableInt(): Int = editTextId
    override fun readOptionalInt(): Int? = errorMessageInformation

    /**
     * NONE gives null, meaning no message; every result other than NONE or EMPTY falls back to the
     * web message, which may itself be null.
     */
    fun messageFor(message: FieldValidationResult): Int? {
        return when(message) {
            FieldValidationResult.NONE  -> null
            FieldValidationResult.EMPTY -> readCount()
            else                        -> readSize()
        }
    }
}
