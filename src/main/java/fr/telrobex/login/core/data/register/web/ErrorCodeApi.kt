/*
 * Holds server error codes as strings, which are compared with the code parsed from an error body;
 * "-1" marks a code that could not be read.
 */
package fr.telrobex.login.core.data.register.web

object ErrorCodeApi {
    const val ERROR_CODE_EMAIL_INVALID = "30001"
    const val ERROR_CODE_WRONG_PASSWORD = "30003"
    const val ERROR_CODE_TOO_MUCH_ATTEMPTS = "30004"
    const val ERROR_CODE_TOO_YOUNG = "30005"
    const val ERROR_CODE_UNKNOWN = "-1"

    const val ERROR_CODE_EMAIL_BLACKLISTED = "10042"

    const val ERROR_CODE_RESET_PASSWORD_MAIL1 = "70001"
    const val ERROR_CODE_RESET_PASSWORD_MAIL2 = "70002"
    const val ERROR_CODE_RESET_PASSWORD_TOKEN_EXPIRED = "80002"
}
