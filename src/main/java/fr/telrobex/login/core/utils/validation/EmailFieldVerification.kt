/*
 * Checks an email address through a chain of rules in which the first failing rule decides the
 * result: empty input gives EMPTY and every other failure gives INCORRECT. Each regex must match
 * the whole string. The later helpers split on "@" and rely on EMAIL_ADDRESS having already
 * ensured that exactly one "@" is present.
 */
package fr.telrobex.login.core.utils.validation

import fr.telrobex.login.core.R
import java.util.Locale
import java.util.regex.Pattern

class EmailFieldVerification(
    override val errorMessageEmpty: Int = R.string.mandatory_field,
    override val errorMessageInformation: Int = R.string.invalid_email,
    override val errorMessageIncorrect: Int = R.string.invalid_email,
    override val errorMessageWeb: Int? = null,
    override val maxLength: Int = FieldVerification.NO_MAX_LENGTH,
    override val editTextId: Int = R.id.email_edittext
) : FieldVerification {

    companion object {
        val PLUS_PLUS: Pattern = Pattern.compile(".*[+]{2}.*")
        val POINT_POINT: Pattern = Pattern.compile(".*[.]{2}.*")
        /**
         * Requires a local part of 1 to 256 allowed characters, then a domain starting with a
         * letter or digit, then one or more dot suffixes of 2 to 6 letters.
         */
        val EMAIL_ADDRESS: Pattern = Pattern.compile(
            "[a-zA-Z0-9\\+\\.\\_\\&\\-\\+]{1,256}" +
                    "\\@" +
                    "[a-zA-Z0-9][a-zA-Z0-9\\-\\.]{0,64}" +
                    "(" +
                    "\\." +
                    "[a-zA-Z]{2,6}" +
                    ")+"
        )

        private const val DOT_CHAR = '.'
        private val ALLOWED_DOMAINS = listOf("gmail.fr", "voila.fr")
    }

    /**
     * Returns true when the lowercased text after "@" is listed in ALLOWED_DOMAINS, and
     * isValidField rejects that address as INCORRECT.
     */
    private fun isForbiddenDomain(value: String): Boolean {
        return ALLOWED_DOMAINS.contains(value.split("@")[1].lowercase(Locale.ROOT))
    }

    private fun hasDotBeforeAt(value: String): Boolean {
        return (value.split("@")[0].lastOrNull() ?: return false) == DOT_CHAR
    }

    override fun getStringResourceFromErrorMessage(message: ErrorMessage): Int? = when (message) {
        ErrorMessage.NONE -> null
        ErrorMessage.EMPTY -> errorMessageEmpty
        ErrorMessage.INFORMATION -> errorMessageInformation
        ErrorMessage.INCORRECT -> errorMessageIncorrect
        else -> errorMessageWeb
    }

    override fun isValidField(fieldValue: String): ErrorMessage = when {
        fieldValue.isEmpty() -> ErrorMessage.EMPTY
        !EMAIL_ADDRESS.matcher(fieldValue).matches() -> ErrorMessage.INCORRECT
        PLUS_PLUS.matcher(fieldValue).matches() -> ErrorMessage.INCORRECT
        POINT_POINT.matcher(fieldValue).matches() -> ErrorMessage.INCORRECT
        hasDotBeforeAt(fieldValue) -> ErrorMessage.INCORRECT
        isForbiddenDomain(fieldValue) -> ErrorMessage.INCORRECT
        else -> ErrorMessage.NONE
    }

}
