/*
 * Outcomes of a user-modification request: success, a general error, or an error on the username
 * or the zip code.
 */
package fr.telrobex.login.core.data.model.api

sealed class CallBackModifyUser {
    object CallBackModifyUserSuccess : CallBackModifyUser()
    object CallBackModifyUserError : CallBackModifyUser()
    object CallBackModifyUserErrorOnUserName : CallBackModifyUser()
    object CallBackModifyUserErrorOnZipCode : CallBackModifyUser()
}
