/*
 * Checks a password against PasswordRules.rules, with one check per requirement; the
 * minimum-length check receives only the length.
 */
package unnamed

object PasswordValidator {

    fun hasDigit(passwordInput: String) = PasswordRules.rules.checkDigit(passwordInput)

    fun hasLetter(passwordInput: String) = PasswordRules.rules.checkLetter(passwordInput)

    fun hasMinLength(passwordInput: String) = PasswordRules.rules.checkLength(passwordInput.length)

    fun hasUpperCase(passwordInput: String) = PasswordRules.rules.checkUpperCase(passwordInput)

    fun hasSpecialChar(passwordInput: String) = PasswordRules.rules.checkSpecialChar(passwordInput)
}
