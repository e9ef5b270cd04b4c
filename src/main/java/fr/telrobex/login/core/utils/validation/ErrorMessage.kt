/*
 * Validation outcome: NONE means valid, and each other value selects an error string.
 */
package fr.telrobex.login.core.utils.validation

enum class ErrorMessage {
    EMPTY,
    ERROR_WEB,
    INCORRECT,
    INFORMATION,
    NONE
}
