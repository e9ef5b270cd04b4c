/*
 * Checks a password against length and character-class rules and turns the outcome into a string
 * resource id. isValidField returns EMPTY, INCORRECT or NONE, and
 * getStringResourceFromErrorMessage maps that value to the text to show. The checks live in the
 * companion as patterns compiled once and shared by every instance, and its helpers can be called
 * without an instance. isValidField never returns INFORMATION, but the mapping still handles it.
 */
package fr.telrobex.login.core.utils.validation

import fr.telrobex.login.core.R
import fr.telrobex.login.core.utils.validation.ErrorMessage.EMPTY
import fr.telrobex.login.core.utils.validation.ErrorMessage.INCORRECT
import fr.telrobex.login.core.utils.validation.ErrorMessage.INFORMATION
import fr.telrobex.login.core.utils.validation.ErrorMessage.NONE
import java.util.regex.Pattern

/**
 * The defaults point both INFORMATION and INCORRECT at the same invalid-password text and leave
 * the web message null.
 */
class PasswordFieldVerification(
    override val errorMessageEmpty: Int = R.string.mandatory_field,
    override val errorMessageInformation: Int? = R.string.invalid_password,
    override val errorMessageIncorrect: Int? = R.string.invalid_password,
    override val errorMessageWeb: Int? = null,
    override val maxLength: Int = -1,
    override val editTextId: Int = R.id.pass_edittext,
) : FieldVerification {

    /**
     * Any ErrorMessage value other than the four named ones falls to errorMessageWeb, which is
     * null by default.
     */
    override fun getStringResourceFromErrorMessage(message: ErrorMessage): Int? =
        when (message) {
            EMPTY -> errorMessageEmpty
            INFORMATION -> errorMessageInformation
            INCORRECT -> errorMessageIncorrect
            NONE -> null
            else -> errorMessageWeb
        }

    /**
     * The empty check comes first, so "" yields EMPTY and never reaches the rule checks.
     */
    override fun isValidField(fieldValue: String): ErrorMessage =
        when {
            fieldValue.isEmpty() -> EMPTY
            !meetsPasswordRules(fieldValue) -> INCORRECT
            else -> NONE
        }

    /**
     * All five checks must pass, and && stops at the first failure. "abc" fails on length before
     * any regex runs. "Password1" fails only the special-character check, since every character is
     * a word character. "Passw0rd!" passes because "!" matches \W.
     */
    private fun meetsPasswordRules(fieldValue: String): Boolean =
        with(Companion) {
            isLengthRespectMinimalRequired(fieldValue.length) &&
                isStringContainsUpperCaseCharacters(fieldValue) &&
                isStringContainsLowerCaseCharacters(fieldValue) &&
                isStringContainsDigit(fieldValue) &&
                isStringContainsSpecialCharacter(fieldValue)
        }

    companion object {
        private const val minLength = 8
        /**
         * Each pattern is wrapped in .* and used with matches(), which must match the whole
         * string, so each one tests for at least one such character anywhere.
         */
        private val digitPattern: Pattern = Pattern.compile(".*[0-9].*")
        private val specialCharacterPattern: Pattern = Pattern.compile(".*[\$@%_\\W|\u0152|\u0153|\u2020|\u2021|\u0192|\u0160\u0161|\u017d\u017e|\u0178|\u00aa|\u00b5|\u01e2|\u0106|\u0107|\u0108|\u0109|\u010a|\u010b|\u010c|\u010d|\u010e|\u0134|\u0135|\u01d1|\u01ea|\u01eb|\u01ec|\u01ed|\u01c2|\u0222|\u0223|\u0136|\u0137|\u0138|\u0139|\u013a|\u013b|\u013c|\u013d|\u013e|\u013f|\u0140|\u0141|\u0142|\u01a9|\u01b1|\u028a|\u01fe|\u01ff|\u0200|\u0201].*")
        private val accentedCharacterPattern: Pattern = Pattern.compile(".*[\\u00C0-\\u00FF].*")
        private val upperCasePattern: Pattern = Pattern.compile(".*[A-Z].*")
        private val lowerCasePattern: Pattern = Pattern.compile(".*[a-z].*")

        fun isStringContainsDigit(field: String): Boolean = digitPattern.matcher(field).matches()

        fun isStringContainsLowerCaseCharacters(field: String): Boolean = lowerCasePattern.matcher(field).matches()

        fun isStringContainsSpecialCharacter(field: String): Boolean =
            specialCharacterPattern.matcher(field).matches() || accentedCharacterPattern.matcher(field).matches()

        /**
         * The bound is inclusive, so exactly 8 characters passes.
         */
        fun isLengthRespectMinimalRequired(numberOfChar: Int): Boolean = numberOfChar >= minLength

        fun isStringContainsUpperCaseCharacters(field: String): Boolean = upperCasePattern.matcher(field).matches()
    }
}
