/*
 * Holds a possibly null user id and a flag saying whether the user is connected.
 */
package fr.telrobex.login.core.data.login

data class LoginUser(
    val userId : String?,
    val isConnected : Boolean
)
