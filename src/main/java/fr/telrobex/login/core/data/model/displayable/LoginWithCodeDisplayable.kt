/*
 * Holds a login code for display, with the user code as a list of strings.
 */
package fr.telrobex.login.core.data.model.displayable

data class LoginWithCodeDisplayable(
    val userCode: List<String>,
    val apiCode: String,
    val expiresIn : Long,
    val interval : Long
)
