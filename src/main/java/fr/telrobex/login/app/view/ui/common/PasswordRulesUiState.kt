/*
 * Holds the same five flags that PasswordRuleText takes, plus shouldDisplay; all default to false.
 */
package fr.telrobex.login.app.view.ui.common

data class PasswordRulesUiState(
    val hasMinCharactersNumber: Boolean = false,
    val hasDigit: Boolean = false,
    val hasSpecialChar: Boolean = false,
    val hasUpperCase: Boolean = false,
    val hasLowerCase: Boolean = false,
    val shouldDisplay: Boolean = false,
)
