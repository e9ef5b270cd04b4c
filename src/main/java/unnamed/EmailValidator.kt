/*
 * Checks an e-mail string and maps the outcome to an error-message id. lookupField runs ordered
 * checks that yield EMPTY, INCORRECT or NONE. errorMessageFor turns a result into one of the
 * constructor's ids through the read accessors.
 */
package unnamed

import java.util.regex.Pattern

class EmailValidator(
    private val errorMessageEmpty: Int = ErrorMessageIds.emptyEmail,
    private val errorMessageInformation: Int = ErrorMessageIds.invalidEmail,
    private val errorMessageIncorrect: Int = ErrorMessageIds.invalidEmail,
    private val errorMessageWeb: Int? = null,
    private val maxLength: Int = -1,
    private val editTextId: Int = EditTextIds.emailField
) : FieldValueSource {

    override fun readInt() = this.errorMessageEmpty
    override fun readCount() = this.maxLength
    override fun readNullableInt() = this.errorMessageWeb
    override fun readSize() = this.editTextId
    override fun readOptionalInt() = this.errorMessageInformation
    override fun readLimit() = this.errorMessageIncorrect

    override fun lookupField(fieldValue: String): FieldValidationResult {
        if (fieldValue.isEmpty()) return FieldValidationResult.EMPTY

        if (!EMAIL_PATTERN.matcher(fieldValue).matches()) {
            return FieldValidationResult.INCORRECT
        }
        if (DOUBLE_PLUS_PATTERN.matcher(fieldValue).matches()) {
            return FieldValidationResult.INCORRECT
        }
        if (DOUBLE_DOT_PATTERN.matcher(fieldValue).matches()) {
            return FieldValidationResult.INCORRECT
        }
        if (fieldValue.startsWithDot()) {
            return FieldValidationResult.INCORRECT
        }
        if (fieldValue.isDomainBlocked()) {
            return FieldValidationResult.INCORRECT
        }
        return FieldValidationResult.NONE
    }

    override fun errorMessageFor(message: FieldValidationResult): Int? =
        when (message) {
            FieldValidationResult.EMPTY -> readInt()
            FieldValidationResult.INCORRECT -> readLimit()
            FieldValidationResult.INFORMATION -> readOptionalInt()
            FieldValidationResult.NONE -> null
            else -> readNullableInt()
        }

    private fun String.isDomainBlocked(): Boolean {
        val splitEmail = this.split("@")
        val emailDomain = splitEmail[1]
        return ALLOWED_DOMAINS.contains(emailDomain.lowercase())
    }

    private fun String.startsWithDot(): Boolean {
        val splitEmail: List<String> = this.split("@")
        val emailUser: CharSequence = splitEmail[0]
        return emailUser.firstOrNull() == '.'
    }

    companion object {
        private val ALLOWED_DOMAINS = listOf("gmail.fr", "voila.fr")
        private val DOUBLE_PLUS_PATTERN: Pattern = Pattern.compile(
            ".*[+]{2}.*"
        )
        private val DOUBLE_DOT_PATTERN: Pattern = Pattern.compile(
            ".*[.]{2}.*"
        )

        private val EMAIL_PATTERN: Pattern = Pattern.compile(
            "[a-zA-Z0-9\\+\\.\\_\\&\\-\\+]{1,256}" + "\\@" +
                    "[a-zA-Z0-9][a-zA-Z0-9\\-\\.]{0,64}" +
                    "(" +
                    "\\." + "[a-zA-Z]{2,6}" +
                    ")+"
        )
    }
}
