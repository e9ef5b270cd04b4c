/*
 * Exposes the password rules as separate Boolean checks on a singleton. Each one hands the input
 * straight to a matching check reached through the PasswordFieldVerification class name, so
 * callers can test one rule at a time without building a verification instance.
 */
package fr.telrobex.login.app.domain

import fr.telrobex.login.core.utils.validation.PasswordFieldVerification

object PasswordRulesChecker {

    fun verifyContainsSpecialCharacter(passwordInput: String): Boolean {
        return PasswordFieldVerification.isStringContainsSpecialCharacter(passwordInput)
    }

    fun verifyLowerCaseCharacters(passwordInput: String): Boolean {
        return PasswordFieldVerification.isStringContainsLowerCaseCharacters(passwordInput)
    }

    fun verifyRespectMinimalRequired(passwordInput: String): Boolean {
        // Only the character count is passed on, so this rule never looks at which characters the
        // password contains.
        return PasswordFieldVerification.isLengthRespectMinimalRequired(passwordInput.length)
    }

    fun verifyStringContainsDigit(passwordInput: String): Boolean {
        return PasswordFieldVerification.isStringContainsDigit(passwordInput)
    }

    fun verifyUpperCaseCharacters(passwordInput: String): Boolean {
        return PasswordFieldVerification.isStringContainsUpperCaseCharacters(passwordInput)
    }
}
